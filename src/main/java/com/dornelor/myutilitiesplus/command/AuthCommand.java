/*
 * Registers /register and /login, checks a player's password through AuthManager and marks the
 * player authenticated when it succeeds. Both handlers follow the same order. They refuse when
 * auth is disabled in MUPConfig, resolve the executing player, and refuse if the player is already
 * authenticated. They then validate the input and pass the player's scoreboard name, password and
 * IP address to AuthManager. Each handler returns 1 on success and 0 on any refusal, and sends a
 * translatable failure message for each refusal case.
 */
package com.dornelor.myutilitiesplus.command;

import com.dornelor.myutilitiesplus.auth.AuthManager;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class AuthCommand {

    /**
     * Both arguments use StringArgumentType.string(), so a password containing spaces must be
     * quoted. /register takes the password twice and /login takes it once.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("register")
            .then(Commands.argument("password", StringArgumentType.string())
                .then(Commands.argument("confirmPassword", StringArgumentType.string())
                    .executes(AuthCommand::registerPlayer))));

        dispatcher.register(Commands.literal("login")
            .then(Commands.argument("password", StringArgumentType.string())
                .executes(AuthCommand::loginPlayer)));
    }

    /**
     * The checks run in a fixed order and the first one that fails decides the message: disabled,
     * already authenticated, mismatch, shorter than 4 characters, then AuthManager.register. For
     * example, "abc abc" passes the mismatch check and fails on length, while "abcd abce" fails on
     * mismatch first. Any exception thrown inside the try block, not only a console source failing
     * getPlayerOrException, is reported with the player_only message.
     */
    private static int registerPlayer(CommandContext<CommandSourceStack> context) {
        if (!MUPConfig.isAuthEnabled()) {
            context.getSource().sendFailure(Component.translatable("mup.command.register.disabled"));
            return 0;
        }
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            if (AuthManager.isAuthenticated(player.getUUID())) {
                context.getSource().sendFailure(Component.translatable("mup.command.auth.already_authenticated"));
                return 0;
            }
            String password = StringArgumentType.getString(context, "password");
            String confirmPassword = StringArgumentType.getString(context, "confirmPassword");
            if (!password.equals(confirmPassword)) {
                context.getSource().sendFailure(Component.translatable("mup.command.register.mismatch"));
                return 0;
            }
            if (password.length() < 4) {
                context.getSource().sendFailure(Component.translatable("mup.command.register.too_short"));
                return 0;
            }
            // A false result from AuthManager.register is reported to the player as already
            // registered.
            boolean success = AuthManager.register(player.getScoreboardName(), password, player.getIpAddress());
            if (success) {
                // Auto-login after registration
                AuthManager.setAuthenticated(player, true);
                return 1;
            } else {
                context.getSource().sendFailure(Component.translatable("mup.command.register.already_registered"));
                return 0;
            }
        } catch (Exception e) {
            context.getSource().sendFailure(Component.translatable("mup.command.player_only"));
            return 0;
        }
    }

    /**
     * Unlike registerPlayer, this makes no length or confirmation check. The password goes
     * straight to AuthManager.login, and a false result is reported as a wrong password.
     */
    private static int loginPlayer(CommandContext<CommandSourceStack> context) {
        if (!MUPConfig.isAuthEnabled()) {
            context.getSource().sendFailure(Component.translatable("mup.command.login.disabled"));
            return 0;
        }
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            if (AuthManager.isAuthenticated(player.getUUID())) {
                context.getSource().sendFailure(Component.translatable("mup.command.auth.already_authenticated"));
                return 0;
            }
            String password = StringArgumentType.getString(context, "password");
            boolean success = AuthManager.login(player.getScoreboardName(), password, player.getIpAddress());
            if (success) {
                // Authentication is set only after login returns true, so a failed attempt leaves
                // the player's state unchanged.
                AuthManager.setAuthenticated(player, true);
                return 1;
            } else {
                context.getSource().sendFailure(Component.translatable("mup.command.login.wrong_password"));
                return 0;
            }
        } catch (Exception e) {
            context.getSource().sendFailure(Component.translatable("mup.command.player_only"));
            return 0;
        }
    }
}
