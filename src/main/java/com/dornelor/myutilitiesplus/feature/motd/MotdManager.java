package com.dornelor.myutilitiesplus.feature.motd;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;
import com.dornelor.myutilitiesplus.config.ConfigPaths;
import com.dornelor.myutilitiesplus.config.MotdConfig;
import com.dornelor.myutilitiesplus.format.RichText;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.status.ServerStatus;

/**
 * MOTD & Server Status. Customiza el estado que se devuelve al cliente en el ping de
 * servidores (lista multiplayer): descripción (rich-text, aleatoria entre
 * varias lineas), contador de jugadores "de cara al público" (online/max **falsos** desacoplados
 * del real) y favicon opcional.
 */
public class MotdManager {

    /**
     * Customiza el {@link ServerStatus} del ping. Si el MOTD está OFF devuelve el status intacto.
     */
    public static ServerStatus customize(ServerStatus original) {
        // With MOTD off, description, counts and favicon all stay as the server built them.
        if (!MotdConfig.isEnabled()) return original;

        // 1) Descripción con rich-text.
        Component description = pickDescription();
        MyUtilitiesPlus.LOGGER.debug("[MOTD] customize() aplicando descripcion: '{}'", description.getString());

        // 2) Contador de jugadores falso; el sample de perfiles se conserva tal cual.
        Optional<ServerStatus.Players> players = original.players();
        if (MotdConfig.isFakePlayerCountEnabled()) {
            // The profile sample is kept so the hover list still shows real names. It is empty
            // when the status has no players section.
            List<GameProfile> sample = players
                    .map(ServerStatus.Players::sample)
                    .orElse(List.of());
            // Counts as 0 online when the original status has no players section.
            int realOnline = players.map(ServerStatus.Players::online).orElse(0);
            // The record order is max, then online, then sample.
            players = Optional.of(new ServerStatus.Players(
                    MotdConfig.getFakeMax(), MotdConfig.computeDisplayedOnline(realOnline), sample));
        }

        // 3) Favicon custom (si se configuró un archivo); si no, el icono original.
        Optional<ServerStatus.Favicon> favicon = loadCustomFavicon();
        // If no custom favicon is set, or it failed to load, the server's own icon is used.
        if (favicon.isEmpty()) {
            favicon = original.favicon();
        }

        // 4) Flag de "enforcesSecureChat" lo dejamos tal cual (no lo tocamos).
        return new ServerStatus(description, players, original.version(), favicon, original.enforcesSecureChat());
    }

    private static Component pickDescription() {
        List<String> entries = MotdConfig.getEntries();
        // An empty entry list gives a blank description, not the original one.
        if (entries.isEmpty()) return Component.empty();
        // A uniform random pick on every ping, so consecutive pings may show different lines.
        String chosen = entries.get(ThreadLocalRandom.current().nextInt(entries.size()));
        return RichText.parse(chosen);
    }

    /** Lee el favicon configurado desde la carpeta de config del mod, o vacío si no hay o falla. */
    private static Optional<ServerStatus.Favicon> loadCustomFavicon() {
        String fileName = MotdConfig.getFaviconFile();
        if (fileName != null && !fileName.isBlank()) {
            try {
                // The path is relative to the working directory. The file is read on every ping,
                // and its bytes are passed on as-is.
                byte[] bytes = Files.readAllBytes(Path.of(ConfigPaths.DIR, fileName));
                return Optional.of(new ServerStatus.Favicon(bytes));
            } catch (Exception e) {
                MyUtilitiesPlus.LOGGER.warn("No se pudo cargar el favicon del MOTD ({}): {}", fileName, e.getMessage());
                return Optional.empty();
            }
        }
        return Optional.empty();
    }
}
