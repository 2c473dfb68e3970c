// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class SleepStatus {
    private int activePlayers;
    private int sleepingPlayers;

    public boolean areEnoughSleeping(int requiredSleepPercentage) {
        return sleepingPlayers >= sleepersNeeded(requiredSleepPercentage);
    }

    /** Whether enough of the players have slept long enough (100 ticks in bed) to skip the night. */
    public boolean areEnoughDeepSleeping(int requiredSleepPercentage, List<ServerPlayer> players) {
        return players.stream().filter(ServerPlayer::isSleepingLongEnough).count() >= sleepersNeeded(requiredSleepPercentage);
    }

    public int sleepersNeeded(int requiredSleepPercentage) {
        return Math.max(1, (int) Math.ceil(activePlayers * requiredSleepPercentage / 100.0F));
    }

    public boolean update(List<ServerPlayer> players) {
        int active = 0, sleeping = 0;
        for (ServerPlayer player : players) {
            if (player.isSpectator()) continue;
            active++;
            if (player.isSleeping()) sleeping++;
        }
        boolean changed = active != activePlayers || sleeping != sleepingPlayers;
        activePlayers = active;
        sleepingPlayers = sleeping;
        return changed;
    }
}
