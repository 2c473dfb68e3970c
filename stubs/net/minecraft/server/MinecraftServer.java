// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import com.mojang.authlib.minecraft.MinecraftSessionService;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.server.level.ServerLevel;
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

    public MinecraftServer(Services services) {
        this.services = services;
    }

    public PlayerList getPlayerList() { return playerList; }
    public ServerScoreboard getScoreboard() { return scoreboard; }
    public ServerLevel overworld() { return overworld; }
    public Commands getCommands() { return commands; }
    public GameProfileCache getProfileCache() { return services.profileCache(); }
    public MinecraftSessionService getSessionService() { return services.sessionService(); }

    /** Null until the first status is built. */
    public ServerStatus getStatus() { return status; }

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
