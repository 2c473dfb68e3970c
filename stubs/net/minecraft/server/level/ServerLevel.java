// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.SleepStatus;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final SleepStatus sleepStatus = new SleepStatus();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> players() { return players; }

    /** One tick: the players tick, then the night is skipped if enough of them sleep, for the gamerule playersSleepingPercentage. */
    public void tick() {
        players.forEach(ServerPlayer::tick);
        int percentage = 100; // the gamerule, at its default
        sleepStatus.update(players);
        if (sleepStatus.areEnoughSleeping(percentage) && sleepStatus.areEnoughDeepSleeping(percentage, players)) {
            System.out.println("[level] the night is skipped");
            players.stream().filter(ServerPlayer::isSleeping).forEach(player -> player.setPose(Pose.STANDING));
        }
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        if (entity instanceof ServerPlayer player) players.add(player);
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        players.remove(entity);
    }
}
