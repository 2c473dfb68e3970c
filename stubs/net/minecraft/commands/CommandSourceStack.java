// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    private CommandResultCallback callback = (success, result) -> {};

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() { return server; }
    public ServerPlayer getPlayer() { return player; }
    public String getTextName() { return player == null ? "Server" : player.getScoreboardName(); }

    public CommandResultCallback callback() { return callback; }

    /** The same source, with the command's result handed to the callback. */
    public CommandSourceStack withCallback(CommandResultCallback callback) {
        CommandSourceStack source = new CommandSourceStack(server, player, permissionLevel);
        source.callback = callback;
        return source;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw ERROR_NOT_PLAYER.create();
        return player;
    }

    /**
     * broadcastToOps is ignored here; in the game, true also sends the message to operators who
     * see command feedback.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        show(message.get());
    }

    /**
     * Shown without styling here, unlike the game, which colours a failure red.
     */
    public void sendFailure(Component message) {
        show(message);
    }

    private void show(Component message) {
        if (player != null) player.sendSystemMessage(message);
        else System.out.println("[Server] " + message.getString());
    }
}
