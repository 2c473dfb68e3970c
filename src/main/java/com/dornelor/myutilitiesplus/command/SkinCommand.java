/*
 * Registers /skin and, when a player runs it, turns the given account name into that account's
 * signed textures, which SkinManager then applies and stores. The dispatcher calls setSkin with
 * the parsed name. setSkin asks fetchPremiumTextures for the textures property and reports one of
 * three outcomes through translation keys: not found, success, or player only. Brigadier gets 1
 * back on success and 0 on each failure.
 */
package com.dornelor.myutilitiesplus.command;

import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.feature.skin.SkinManager;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.yggdrasil.ProfileResult;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * /skin <name> takes the skin of the premium account <name> for the player's own profile. The
 * account is looked up through the server's profile services, like a premium login.
 */
public class SkinCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requirement reads the config each time Brigadier checks a source, so with skins off
        // the command is hidden and cannot be run. word() takes a single token without spaces.
        dispatcher.register(Commands.literal("skin")
            .requires(source -> MUPConfig.isSkinEnabled())
            .then(Commands.argument("name", StringArgumentType.word())
                .executes(SkinCommand::setSkin)));
    }

    private static int setSkin(CommandContext<CommandSourceStack> context) {
        try {
            // getPlayerOrException throws when the source is not a player, such as the console,
            // and that throw ends in the player_only failure below.
            ServerPlayer player = context.getSource().getPlayerOrException();
            String name = StringArgumentType.getString(context, "name");
            Property textures = fetchPremiumTextures(context.getSource().getServer(), name);
            if (textures == null) {
                context.getSource().sendFailure(Component.translatable("mup.command.skin.not_found", name));
                return 0;
            }
            SkinManager.setSkin(player, textures);
            context.getSource().sendSuccess(
                () -> Component.translatable("mup.command.skin.success", name), false);
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.translatable("mup.command.player_only"));
            return 0;
        }
    }

    /** The premium account's UUID from the profile repository, then its signed textures; null if either is missing. */
    private static Property fetchPremiumTextures(MinecraftServer server, String name) {
        Optional<GameProfile> profile = server.getProfileRepository().findProfileByName(name);
        if (profile.isEmpty()) return null;
        // The true flag asks for signed properties, so the textures carry a signature that clients
        // can check.
        ProfileResult result = server.getSessionService().fetchProfile(profile.get().getId(), true);
        if (result == null) return null;
        // Only the first textures property is taken. A profile with none gives null, and setSkin
        // reports that as not found.
        return result.profile().getProperties().get("textures").stream().findFirst().orElse(null);
    }
}
