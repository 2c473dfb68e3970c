package com.dornelor.myutilitiesplus.feature.chat;

import com.dornelor.myutilitiesplus.compat.RankIntegration;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.format.RichText;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

/**
 * Formato del chat. La plantilla {@code chat_format} es rich-text con los
 * placeholders {@code {player}} (nombre + rango) y {@code {message}}; el texto alrededor se parsea como tags y
 * los placeholders se sustituyen por componentes.
 */
public class ChatFormatter {

    /** Formatea el chat de un jugador para un mensaje concreto. */
    public static Component format(ServerPlayer player, String rawMessage) {
        String template = MUPConfig.getChatFormat();

        // {player} = nombre con el rango encastrado.
        Component decoratedName = RankIntegration.formatName(player, Component.literal(player.getScoreboardName()));
        Component messageComponent = Component.literal(rawMessage);

        // Recorre la plantilla y reemplaza cada {player}/{message} por su Component, en orden por
        // posición; el texto entre placeholders pasa por RichText.parse().
        MutableComponent result = Component.empty();
        // Only the template is scanned, so placeholder text typed inside the message is never
        // expanded. The message is inserted literally, without tag parsing.
        int cursor = 0;
        while (cursor < template.length()) {
            int playerIdx = template.indexOf("{player}", cursor);
            int messageIdx = template.indexOf("{message}", cursor);
            boolean isPlayer;
            int idx;
            // The earlier of the two placeholders wins; both can never start at the same index.
            if (playerIdx >= 0 && (messageIdx < 0 || playerIdx < messageIdx)) {
                idx = playerIdx;
                isPlayer = true;
            } else if (messageIdx >= 0) {
                idx = messageIdx;
                isPlayer = false;
            } else {
                // With no placeholders left, the rest is parsed in one piece. An empty template
                // yields an empty component.
                result.append(RichText.parse(template.substring(cursor)));
                break;
            }
            // Skips the empty segment between adjacent placeholders.
            if (idx > cursor) {
                result.append(RichText.parse(template.substring(cursor, idx)));
            }
            result.append(isPlayer ? decoratedName : messageComponent);
            // For "{player}: {message}", the cursor goes 0, 8, then 19, which equals the length
            // and ends the loop.
            cursor = idx + (isPlayer ? "{player}".length() : "{message}".length());
        }
        return result;
    }
}
