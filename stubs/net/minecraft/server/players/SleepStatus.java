// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class SleepStatus {
    private int activePlayers;
    private int sleepingPlayers;

    public boolean areEnoughSleeping(int requiredSleepPercentage) {
        return sleepingPlayers >= Math.max(1, (int) Math.ceil(activePlayers * requiredSleepPercentage / 100.0F));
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
