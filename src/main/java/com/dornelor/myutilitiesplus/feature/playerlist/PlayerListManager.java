package com.dornelor.myutilitiesplus.feature.playerlist;

import com.dornelor.myutilitiesplus.compat.RankIntegration;
import com.dornelor.myutilitiesplus.compat.TeamIntegration;
import com.dornelor.myutilitiesplus.config.MotdConfig;
import com.dornelor.myutilitiesplus.config.PlayerListConfig;
import com.dornelor.myutilitiesplus.format.RichText;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Player List.
 * <ul>
 *   <li>{@link #buildTabListName}: el nombre que aparece en la fila del TAB de cada jugador.
 *       Si no está en modo {@code full} devolvemos el nombre decorado con el rango; si está en
 *       modo {@code full}, componemos una franja propia con ping + equipo + nombre usando el
 *       formato {@code player_list_row_format}.</li>
 *   <li>{@link #buildHeader} / {@link #buildFooter}: cabecera y pie del TAB, en formato rich-text,
 *       con placeholders {@code {online}} y {@code {max}}. Cuando {@code fake_player_count=true}
 *       del MOTD, se muestran los valores FALSOS (consistencia con lo que se publica al ping).</li>
 * </ul>
 */
public class PlayerListManager {

    /**
     * Construye el nombre a usar en la lista TAB. Con el módulo apagado devuelve el nombre vanilla;
     * fuera de {@code full} devuelve el nombre decorado con el rango; en {@code full} arma la franja custom.
     */
    public static Component buildTabListName(ServerPlayer player, Component vanillaName) {
        // Con el módulo apagado se deja el nombre vanilla.
        if (!PlayerListConfig.isActive()) {
            return vanillaName;
        }
        Component decoratedName = RankIntegration.formatName(
                player, Component.literal(player.getScoreboardName()));

        // Fuera del modo full basta con el nombre decorado.
        if (!PlayerListConfig.isFull()) {
            return decoratedName;
        }

        String template = PlayerListConfig.getRowFormat();
        // Reports 0 ping while the player has no connection yet.
        int ping = player.connection == null ? 0 : player.connection.latency();
        // A null team becomes an empty string. Ping and team are substituted before parsing, so
        // any tag syntax in a team name is parsed as tags.
        String team = TeamIntegration.getShortName(player);
        // Placeholders de texto simple; {name} se inserta después como Component
        String withSimplePlaceholders = template
                .replace("{ping}", String.valueOf(ping))
                .replace("{team}", team == null ? "" : team);

        // Armamos el compuesto manualmente para inyectar el Component coloreado sin re-parsearlo:
        int nameIndex = withSimplePlaceholders.indexOf("{name}");
        // Without {name}, the row shows no player name at all.
        if (nameIndex < 0) {
            return RichText.parse(withSimplePlaceholders);
        }
        // Only the first {name} is replaced; any later occurrence stays in the text handed to
        // RichText.parse.
        String before = withSimplePlaceholders.substring(0, nameIndex);
        String after = withSimplePlaceholders.substring(nameIndex + "{name}".length());
        // Each side is parsed on its own, so the decorated name is appended without being
        // re-parsed.
        MutableComponent result = RichText.parse(before);
        result.append(decoratedName);
        result.append(RichText.parse(after));
        return result;
    }

    /** Cabecera del TAB en rich-text con {@code {online}} y {@code {max}} expandidos. */
    public static Component buildHeader(MinecraftServer server) {
        return RichText.withPlaceholders(PlayerListConfig.getHeader(), placeholders(server));
    }

    /** Pie del TAB en rich-text con {@code {online}} y {@code {max}} expandidos. */
    public static Component buildFooter(MinecraftServer server) {
        return RichText.withPlaceholders(PlayerListConfig.getFooter(), placeholders(server));
    }

    /**
     * Uses the same fake values as the MOTD ping, so both show the same numbers, such as 47 online
     * out of a fake maximum.
     */
    private static Map<String, String> placeholders(MinecraftServer server) {
        // Reusamos MotdConfig.computeDisplayedOnline para garantizar consistencia con el ping
        // del MOTD: si el MOTD muestra "47" de online, la cabecera del TAB también muestra "47".
        int realOnline = server.getPlayerList().getPlayerCount();
        if (MotdConfig.isFakePlayerCountEnabled()) {
            return Map.of(
                    "online", String.valueOf(MotdConfig.computeDisplayedOnline(realOnline)),
                    "max", String.valueOf(MotdConfig.getFakeMax()));
        }
        // Without a fake count, these are the real online count and the server's configured
        // maximum.
        return Map.of(
                "online", String.valueOf(realOnline),
                "max", String.valueOf(server.getPlayerList().getMaxPlayers()));
    }
}
