/*
 * Tracks each online player's camera rotation and last activity time so idle players are warned
 * and then disconnected. tick is called repeatedly with the server; it lazily creates a PlayerData
 * entry per player, counts any pitch or yaw change as activity, and otherwise checks the idle time
 * against the configured warning and timeout limits. resetActivity restarts a player's timer,
 * onPlayerQuit drops the entry, and all three share the static concurrent map keyed by UUID.
 */
package com.dornelor.myutilitiesplus.feature.afk;

import com.dornelor.myutilitiesplus.config.MUPConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class AfkManager {

    private static final Map<UUID, PlayerData> playersData = new ConcurrentHashMap<>();

    /**
     * Last seen position and rotation plus idle start time; warned limits the warning to once per
     * idle period.
     */
    private static class PlayerData {
        double lastX, lastY, lastZ;
        float lastPitch, lastYaw;
        long lastActivityTime;
        boolean warned;

        PlayerData(ServerPlayer player) {
            this.lastX = player.getX();
            this.lastY = player.getY();
            this.lastZ = player.getZ();
            this.lastPitch = player.getXRot();
            this.lastYaw = player.getYRot();
            this.lastActivityTime = System.currentTimeMillis();
            this.warned = false;
        }
    }

    /**
     * Revisa la inactividad de los jugadores conectados, avisando y expulsando según la config.
     */
    public static void tick(MinecraftServer server) {
        if (!MUPConfig.isAfkEnabled()) {
            // Dropping all state while disabled means every timer starts fresh when the feature is
            // re-enabled.
            playersData.clear();
            return;
        }

        long now = System.currentTimeMillis();
        long timeoutMs = MUPConfig.getAfkTimeoutMinutes() * 60 * 1000L;
        long warningMs = MUPConfig.getAfkWarningSeconds() * 1000L;
        // With 5 minutes and 30 seconds, the timeout is 300000 ms and the warning threshold is
        // 270000 ms; a warning equal to or longer than the timeout makes this zero or negative.
        long limitBeforeWarningMs = timeoutMs - warningMs;

        // The loop iterates over a copy, so it does not depend on changes to the server's list,
        // such as the disconnects below.
        List<ServerPlayer> onlinePlayers = new ArrayList<>(server.getPlayerList().getPlayers());

        for (ServerPlayer player : onlinePlayers) {
            UUID uuid = player.getUUID();
            PlayerData data = playersData.computeIfAbsent(uuid, k -> new PlayerData(player));

            double currentX = player.getX();
            double currentY = player.getY();
            double currentZ = player.getZ();
            float currentPitch = player.getXRot();
            float currentYaw = player.getYRot();

            // Detección de actividad solo por rotación de cámara
            if (currentPitch != data.lastPitch || currentYaw != data.lastYaw) {
                // The entry already exists here, so this only restamps the time and clears warned;
                // position is stored but never compared.
                resetActivity(player);
                data.lastPitch = currentPitch;
                data.lastYaw = currentYaw;
                data.lastX = currentX;
                data.lastY = currentY;
                data.lastZ = currentZ;
                continue;
            }

            // Si no hay movimiento, verificar cuánto ha pasado sin actividad
            long inactiveTime = now - data.lastActivityTime;

            // Notificar advertencia si corresponde y no se ha advertido aún
            if (inactiveTime >= limitBeforeWarningMs && !data.warned) {
                data.warned = true;
                // At 270000 ms idle with a 300000 ms timeout this gives 30; the clamp covers a
                // threshold first crossed after the timeout.
                long remainingSecs = Math.max(0, (timeoutMs - inactiveTime) / 1000);
                player.sendSystemMessage(Component.translatable("mup.afk.warning", remainingSecs));
            }

            // Expulsar por inactividad
            if (inactiveTime >= timeoutMs) {
                // Removing the entry means a reconnecting player starts with a fresh timer.
                playersData.remove(uuid);
                player.connection.disconnect(Component.translatable("mup.afk.kicked"));
            }
        }
    }

    /**
     * Resetea el temporizador de AFK de un jugador.
     */
    public static void resetActivity(ServerPlayer player) {
        PlayerData data = playersData.get(player.getUUID());
        if (data != null) {
            data.lastActivityTime = System.currentTimeMillis();
            data.warned = false;
        } else {
            playersData.put(player.getUUID(), new PlayerData(player));
        }
    }

    /**
     * Limpia el temporizador al desconectarse.
     */
    public static void onPlayerQuit(ServerPlayer player) {
        playersData.remove(player.getUUID());
    }
}
