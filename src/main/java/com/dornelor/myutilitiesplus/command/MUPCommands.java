/*
 * Builds the /mu root command with its reload subcommand and registers every other command class
 * of the mod on the same dispatcher, so a single call to register sets up all of them.
 */
package com.dornelor.myutilitiesplus.command;

import com.dornelor.myutilitiesplus.compat.CompatChecker;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.config.MotdConfig;
import com.dornelor.myutilitiesplus.config.PlayerListConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class MUPCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Reload needs permission level 2. It reloads MUPConfig, CompatChecker overrides,
        // MotdConfig and PlayerListConfig in that order, and the overrides must come after
        // MUPConfig.load.
        LiteralArgumentBuilder<CommandSourceStack> muCommand = Commands.literal("mu")
            .then(Commands.literal("reload")
                .requires(source -> source.hasPermission(2))
                .executes(context -> {
                    MUPConfig.load();
                    // MUPConfig.load clears the compat overrides, so they are applied again.
                    CompatChecker.applyOverrides();
                    MotdConfig.load();
                    PlayerListConfig.load();
                    context.getSource().sendSuccess(
                        () -> Component.translatable("mup.command.reload.success"), true);
                    return 1;
                }));

        dispatcher.register(muCommand);

        // Register sub-commands
        WhisperCommand.register(dispatcher);
        HideCommand.register(dispatcher);
        SitCommand.register(dispatcher);
        SkinCommand.register(dispatcher);
        AuthCommand.register(dispatcher);
    }
}
