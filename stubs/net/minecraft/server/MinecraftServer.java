// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Optional;
import java.util.Queue;
import java.util.function.BiPredicate;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final Services services;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final ServerLevel overworld = new ServerLevel(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Commands commands = new Commands();
    protected ServerStatus status;
    /** Where the loader's chat event sits between a player's chat packet and the broadcast; false drops the message. */
    public BiPredicate<ServerPlayer, PlayerChatMessage> chatEvent = (player, message) -> true;

    public MinecraftServer(Services services) {
        this.services = services;
    }

    public PlayerList getPlayerList() { return playerList; }
    public ServerScoreboard getScoreboard() { return scoreboard; }
    public ServerLevel overworld() { return overworld; }
    public Commands getCommands() { return commands; }
    public GameProfileCache getProfileCache() { return services.profileCache(); }
    public GameProfileRepository getProfileRepository() { return services.profileRepository(); }
    public MinecraftSessionService getSessionService() { return services.sessionService(); }

    /**
     * What a server-list ping gets: vanilla rebuilds it every few seconds on its tick, the stand-in when asked. Its
     * own description, the real counts with a sample of the online names, and server-icon.png if there is one.
     */
    public ServerStatus getStatus() {
        status = new ServerStatus(Component.literal("A Minecraft Server"),
                Optional.of(new ServerStatus.Players(playerList.getMaxPlayers(), playerList.getPlayerCount(),
                        playerList.getPlayers().stream().limit(12).map(ServerPlayer::getGameProfile).toList())),
                Optional.of(new ServerStatus.Version("1.21.1", 767)), statusIcon(), false);
        return status;
    }

    private static Optional<ServerStatus.Favicon> statusIcon() {
        try {
            return Optional.of(new ServerStatus.Favicon(Files.readAllBytes(Path.of("server-icon.png"))));
        } catch (IOException e) {
            return Optional.empty();
        }
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    /** Tasks handed over here run when the host next calls {@link #runAllTasks()}. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }
}
