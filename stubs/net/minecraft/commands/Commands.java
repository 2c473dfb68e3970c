// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.commands.BanPlayerCommands;

/** The server's command dispatcher; of vanilla's own commands it holds /ban. */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        BanPlayerCommands.register(dispatcher);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a command line; a syntax error goes back to the source as a failure. The source's callback gets the result. */
    public int performCommand(CommandSourceStack source, String command) {
        try {
            int result = dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
            source.callback().onResult(true, result);
            return result;
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            source.callback().onResult(false, 0);
            return 0;
        }
    }

    /** A command the server runs on a source's behalf. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        System.out.println("[server runs as " + source.getTextName() + "] /" + command);
        performCommand(source, command);
    }

    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }
}
