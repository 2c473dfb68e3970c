package com.dornelor.myutilitiesplus.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.mixin.ServerPlayNetworkHandlerMixin;

import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;
import net.minecraft.network.protocol.game.ServerboundChatPacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Auth with auth_enabled=true. */
class AuthJobsTest {
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void playerIsRemindedAndStoppedUntilRegisteredOrLoggedIn(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "auth_enabled=true");
        Host host = Host.start(loader);
        host.run("join Steve");
        assertEquals("", host.run("tick 99"));
        assertEquals("[Steve] Please register with /register <password> <password>.\n", host.run("tick"));
        assertEquals("""
                [host] Steve right-clicks a block: stopped (FAIL)
                [host] Steve right-clicks an entity: stopped (FAIL)
                [Steve] The passwords do not match.
                [Steve] The password must be at least 4 characters long.
                [Steve] Logged in. Welcome!
                [host] Steve right-clicks a block: the game goes on
                [broadcast] Steve left the game
                [broadcast] Steve joined the game
                [Steve] Logged in. Welcome!
                [Steve] You were logged in automatically.
                """, host.run("useblock Steve", "useentity Steve", "Steve: /register abcd abce", "Steve: /register abc abc",
                "Steve: /register abcd abcd", "useblock Steve", "tick 100", "quit Steve", "join Steve"));
        // A new start keeps the account on disk but no session.
        assertEquals("""
                [broadcast] Steve joined the game
                [Steve] Please log in with /login <password>.
                [Steve] Wrong password.
                [Steve] Logged in. Welcome!
                """, Host.start(loader).run("join Steve", "tick 100", "Steve: /login abce", "Steve: /login abcd", "tick 100"));
    }

    @Test
    void commandsRefuseWhileOffWhenLoggedInAndForATakenName() throws Exception {
        TestFiles.wipe();
        Host off = Host.start("fabric");
        off.run("join Steve");
        assertEquals("[Steve] Registration is disabled on this server.\n[Steve] Login is disabled on this server.\n",
                off.run("Steve: /register abcd abcd", "Steve: /login abcd"));
        TestFiles.write("main.properties", "auth_enabled=true", "auth_session_timeout_seconds=-1");
        Host on = Host.start("fabric");
        on.run("join Steve", "join Alex", "Steve: /register abcd abcd", "quit Steve", "join Steve");
        assertEquals("""
                [Steve] This name is already registered. Use /login instead.
                [Steve] Logged in. Welcome!
                [Steve] You are already logged in.
                [Alex] Wrong password.
                """, on.run("Steve: /register abcd abcd", "Steve: /login abcd", "Steve: /login abcd", "Alex: /login abcd"));
    }

    @Test
    void fabricPacketMixinLetsOnlyLoginAndRegisterThroughUntilLoggedIn() throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "auth_enabled=true");
        MUPConfig.load();
        ServerPlayNetworkHandlerMixin mixin = new ServerPlayNetworkHandlerMixin();
        mixin.player = TestFiles.player("Steve", "1.2.3.4");
        // move, action, chat, then the commands "sit", "LOGIN abcd", "register abcd abcd"
        assertEquals("""
                cancelled
                cancelled
                [Steve] You must log in first.
                cancelled
                [Steve] You must log in first.
                cancelled
                passed
                passed
                """, packets(mixin));
        TestFiles.printed(() -> AuthManager.setAuthenticated(mixin.player, true));
        assertEquals("passed\n".repeat(6), packets(mixin));
    }

    /** Each handler with a stand-in packet, as the woven game calls it: what it printed and whether it cancelled. */
    private static String packets(ServerPlayNetworkHandlerMixin mixin) {
        Object[][] calls = {
                {"onPlayerMove", "handleMovePlayer", new ServerboundMovePlayerPacket(1, 2, 3)},
                {"onPlayerAction", "handlePlayerAction", new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.DROP_ITEM)},
                {"onPlayerChat", "handleChat", new ServerboundChatPacket("hi")},
                {"onPlayerCommand", "handleChatCommand", new ServerboundChatCommandPacket("sit")},
                {"onPlayerCommand", "handleChatCommand", new ServerboundChatCommandPacket("LOGIN abcd")},
                {"onPlayerCommand", "handleChatCommand", new ServerboundChatCommandPacket("register abcd abcd")}};
        return TestFiles.printed(() -> {
            try {
                for (Object[] call : calls) {
                    CallbackInfo ci = new CallbackInfo((String) call[1], true);
                    TestFiles.handle(mixin, (String) call[0], call[2], ci);
                    System.out.println(ci.isCancelled() ? "cancelled" : "passed");
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
