package com.dornelor.myutilitiesplus.feature.playerlist;

import com.dornelor.myutilitiesplus.config.PlayerListConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Refresco del TAB y de las cabeceras.
 *
 * <p>Con el módulo activo, en cada llamada recorremos los jugadores y recomponemos: la cabecera/pie
 * del TAB (con {@code {online}} y {@code {max}} actualizados, solo en modo {@code full}) y el nombre
 * en la fila del TAB.
 */
public class PlayerListTicker {

    /** Refresca el TAB de todos los jugadores conectados. */
    public static void tick(MinecraftServer server) {
        // Does nothing while the module is off, leaving whatever the clients last received.
        if (!PlayerListConfig.isActive()) return;

        boolean full = PlayerListConfig.isFull();
        // La cabecera/pie solo se envía en modo full.
        Component header = full ? PlayerListManager.buildHeader(server) : Component.empty();
        Component footer = full ? PlayerListManager.buildFooter(server) : Component.empty();

        // Each player's name update goes to everyone, so n players produce n × n info packets per
        // tick.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (full) {
                player.connection.send(new ClientboundTabListPacket(header, footer));
            }
            // El UPDATE_DISPLAY_NAME se refresca siempre.
            server.getPlayerList().broadcastAll(new ClientboundPlayerInfoUpdatePacket(
                    ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, player));
        }
    }
}
