/*
 * Runs /skin on a Brigadier dispatcher with MUPCommands registered, against a MinecraftServer
 * whose Yggdrasil service knows one account, Notch. It checks that the textures are set and stored
 * through SkinManager for the next join, that an unknown account fails, and that the command is
 * refused while disabled. setUp wipes the files and loads the config and SkinManager before
 * registering the commands.
 */
package com.dornelor.myutilitiesplus.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.feature.skin.SkinManager;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.Services;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkinCommandTest {
    /**
     * These are instance fields, and JUnit makes a new instance for each test, so every test
     * starts with a fresh server and dispatcher.
     */
    private final YggdrasilAuthenticationService accounts = new YggdrasilAuthenticationService();
    private final MinecraftServer server = new MinecraftServer(Services.create(accounts));
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    @BeforeEach
    void setUp() {
        TestFiles.wipe();
        MUPConfig.load();
        SkinManager.load();
        MUPCommands.register(dispatcher);
        // Notch gets a random id; only the textures and signature values matter to the assertions.
        accounts.addAccount("Notch", UUID.randomUUID(), "notch-textures", "notch-signature");
    }

    /**
     * Every joined player is named Steve; only the id changes, which lets a rejoin reuse an
     * earlier id.
     */
    private ServerPlayer join(UUID id) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(id, "Steve"), "127.0.0.1", 0);
        server.getPlayerList().placeNewPlayer(new Connection(), player, new CommonListenerCookie(player.getGameProfile(), 0));
        return player;
    }

    private static String textures(ServerPlayer player) {
        // Returns the first textures property value, or null when the profile has none.
        return player.getGameProfile().getProperties().get("textures").stream().map(p -> p.value()).findFirst().orElse(null);
    }

    @Test
    void skinIsSetStoredAndPutBackOnTheNextJoin() throws Exception {
        UUID id = UUID.randomUUID();
        ServerPlayer player = join(id);
        // Success returns 1, and the Notch textures are copied onto Steve's profile.
        assertEquals(1, dispatcher.execute("skin Notch", player.createCommandSourceStack()));
        assertEquals("notch-textures", textures(player));

        // Reloading SkinManager from disk shows the skin was saved, not only held in memory.
        SkinManager.load();
        ServerPlayer rejoined = join(id);
        SkinManager.applyStoredSkin(rejoined);
        assertEquals("notch-textures", textures(rejoined));
        // The player list returns the rejoined player for this id, carrying the restored textures.
        assertEquals("notch-textures", textures(server.getPlayerList().getPlayer(id)));
    }

    @Test
    void unknownAccountFailsAndLeavesTheSkin() throws Exception {
        ServerPlayer player = join(UUID.randomUUID());
        // The failure returns 0, and no textures property is added.
        assertEquals(0, dispatcher.execute("skin Nobody", player.createCommandSourceStack()));
        assertFalse(player.getGameProfile().getProperties().containsKey("textures"));
    }

    @Test
    void commandIsAbsentWhileDisabled() throws Exception {
        TestFiles.write("main.properties", "skin_enabled=false");
        MUPConfig.load();
        ServerPlayer player = join(UUID.randomUUID());
        // The command was registered in setUp while skins were on, yet it is still refused after
        // the reload turns them off.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("skin Notch", player.createCommandSourceStack()));
    }
}
