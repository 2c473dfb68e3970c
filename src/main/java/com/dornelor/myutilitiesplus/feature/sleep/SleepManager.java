/*
 * Tells every player on the server how many people in a level are asleep whenever someone there
 * enters or leaves a bed. Both entry points hand the same count to the server's executor. The
 * count ignores spectators and sends nothing when nobody sleeps.
 */
package com.dornelor.myutilitiesplus.feature.sleep;

import com.dornelor.myutilitiesplus.config.MUPConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class SleepManager {

    public static void onPlayerBedEnter(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        // Enter and leave share one routine, which runs through the server's executor rather than
        // inside the bed event call.
        level.getServer().execute(() -> broadcastSleepStatus(level));
    }

    public static void onPlayerBedLeave(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        level.getServer().execute(() -> broadcastSleepStatus(level));
    }

    private static void broadcastSleepStatus(ServerLevel level) {
        List<ServerPlayer> players = level.players();
        int activePlayers = 0;
        int sleepingPlayers = 0;

        for (ServerPlayer p : players) {
            if (p.isSpectator()) {
                continue;
            }
            activePlayers++;
            if (p.isSleeping()) {
                sleepingPlayers++;
            }
        }

        if (sleepingPlayers > 0) {
            int requiredPercent = MUPConfig.getSleepPercentage();
            // Rounds up, so 5 active players at 50 percent gives ceil(2.5) = 3 needed. The message
            // goes to the whole server's player list, not only to this level.
            int neededPlayers = (int) Math.ceil(activePlayers * requiredPercent / 100.0);
            level.getServer().getPlayerList().broadcastSystemMessage(
                    Component.translatable("mup.sleep.status", sleepingPlayers, activePlayers, neededPlayers),
                    false
            );
        }
    }
}
