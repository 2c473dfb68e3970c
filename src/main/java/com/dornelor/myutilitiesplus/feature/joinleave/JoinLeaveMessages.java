package com.dornelor.myutilitiesplus.feature.joinleave;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.format.RichText;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Join & Leave Messages. Sustituye el mensaje vanilla de conexión/desconexión por uno
 * propio configurable con el nombre del jugador.
 */
public class JoinLeaveMessages {

    /** Mensaje de entrada formateado, o el vanilla si el módulo está APAGADO. */
    public static Component join(ServerPlayer player, Component vanillaMessage) {
        // When the module is off, the vanilla message is returned unchanged.
        if (!MUPConfig.isJoinLeaveMessagesEnabled()) {
            MyUtilitiesPlus.LOGGER.info("[JoinLeave] join() llamado pero join_leave_messages_enabled=false, se deja el mensaje vanilla");
            return vanillaMessage;
        }
        // Only {player} is filled, with the plain scoreboard name and no rank decoration, unlike
        // chat.
        Component result = RichText.withPlaceholders(MUPConfig.getJoinMessageFormat(),
                Map.of("player", player.getScoreboardName()));
        // Logged at info level on every join.
        MyUtilitiesPlus.LOGGER.info("[JoinLeave] join() aplicando mensaje: '{}'", result.getString());
        return result;
    }

    /** Mensaje de salida formateado, o el vanilla si el módulo está APAGADO. */
    public static Component leave(ServerPlayer player, Component vanillaMessage) {
        // Mirrors join(): when the module is off, the vanilla message is kept.
        if (!MUPConfig.isJoinLeaveMessagesEnabled()) {
            MyUtilitiesPlus.LOGGER.info("[JoinLeave] leave() llamado pero join_leave_messages_enabled=false, se deja el mensaje vanilla");
            return vanillaMessage;
        }
        Component result = RichText.withPlaceholders(MUPConfig.getLeaveMessageFormat(),
                Map.of("player", player.getScoreboardName()));
        // Logged at info level on every leave.
        MyUtilitiesPlus.LOGGER.info("[JoinLeave] leave() aplicando mensaje: '{}'", result.getString());
        return result;
    }
}
