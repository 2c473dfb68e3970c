/*
 * Keeps temporary bans in a concurrent map keyed by player UUID and mirrors them to a JSON file,
 * rewriting the whole file after every change. Until load runs the map is empty, so no one counts
 * as banned. load moves a file from the legacy location if needed, creates an empty file when none
 * exists, and keeps only bans that have not yet expired. Expiry is also enforced lazily: isBanned
 * drops an expired entry when asked about it, and save never writes expired ones. A file that
 * fails to load is renamed to a .bak copy instead of being overwritten.
 */
package com.dornelor.myutilitiesplus.admin;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;
import com.dornelor.myutilitiesplus.config.ConfigPaths;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BanManager {
    private static final String LEGACY_BANS_FILE = "config/myutilitiesplus_bans.json";
    private static final String BANS_FILE = ConfigPaths.DIR + "bans.json";
    private static final Gson gson = new Gson();
    /**
     * Holds one entry per UUID, so banning the same player again replaces the earlier ban.
     */
    private static final Map<UUID, BanEntry> activeBans = new ConcurrentHashMap<>();

    public static class BanEntry {
        public final UUID uuid;
        public final String username;
        public final long expiresAt;
        public final String reason;

        public BanEntry(UUID uuid, String username, long expiresAt, String reason) {
            this.uuid = uuid;
            this.username = username;
            this.expiresAt = expiresAt;
            this.reason = reason;
        }
    }

    public static void load() {
        File file = new File(BANS_FILE);
        // Migration is tried only when the new file is missing, so an existing file is never
        // replaced by the legacy one.
        if (!file.exists()) {
            migrateLegacyFile(file);
        }
        // A file still missing after migration means there are no bans on record, and writing the
        // empty list creates the file for the next start.
        if (!file.exists()) {
            save();
            return;
        }
        try (FileReader reader = new FileReader(file)) {
            JsonObject json = gson.fromJson(reader, JsonObject.class);
            // The map is cleared only once the file has parsed with a bans array, so a file
            // without one leaves whatever the map already held.
            if (json != null && json.has("bans")) {
                activeBans.clear();
                JsonArray bansArray = json.getAsJsonArray("bans");
                for (JsonElement elem : bansArray) {
                    JsonObject obj = elem.getAsJsonObject();
                    // An entry missing a field is skipped, so the bans after it still load
                    if (!obj.has("uuid") || !obj.has("username") || !obj.has("expiresAt") || !obj.has("reason")) continue;
                    UUID uuid = UUID.fromString(obj.get("uuid").getAsString());
                    String username = obj.get("username").getAsString();
                    long expiresAt = obj.get("expiresAt").getAsLong();
                    String reason = obj.get("reason").getAsString();

                    // Solo cargar si no ha expirado
                    if (System.currentTimeMillis() < expiresAt) {
                        activeBans.put(uuid, new BanEntry(uuid, username, expiresAt, reason));
                    }
                }
            }
        } catch (Exception e) {
            // Kept aside, so that the next save does not overwrite the bans it holds
            file.renameTo(new File(BANS_FILE + ".bak"));
            MyUtilitiesPlus.LOGGER.error("Error al cargar baneos temporales (guardados en {}.bak): {}", BANS_FILE, e.getMessage());
        }
    }

    private static void migrateLegacyFile(File newFile) {
        File legacy = new File(LEGACY_BANS_FILE);
        if (!legacy.exists()) return;
        try {
            // If the move fails, the legacy file stays where it is and load then writes an empty
            // new file.
            newFile.getParentFile().mkdirs();
            Files.move(legacy.toPath(), newFile.toPath());
            MyUtilitiesPlus.LOGGER.info("Baneos temporales migrados a {}", BANS_FILE);
        } catch (IOException e) {
            MyUtilitiesPlus.LOGGER.error("Error al migrar baneos temporales desde {}: {}", LEGACY_BANS_FILE, e.getMessage());
        }
    }

    public static void save() {
        File file = new File(BANS_FILE);
        // Creates the config directory on first save, so save works even when nothing else has
        // made it.
        file.getParentFile().mkdirs();
        JsonObject json = new JsonObject();
        JsonArray bansArray = new JsonArray();

        for (BanEntry entry : activeBans.values()) {
            // Bans that ran out but were never checked are dropped here, so the file sheds them
            // without a separate cleanup.
            if (System.currentTimeMillis() < entry.expiresAt) {
                JsonObject obj = new JsonObject();
                obj.addProperty("uuid", entry.uuid.toString());
                obj.addProperty("username", entry.username);
                obj.addProperty("expiresAt", entry.expiresAt);
                obj.addProperty("reason", entry.reason);
                bansArray.add(obj);
            }
        }
        json.add("bans", bansArray);

        try (FileWriter writer = new FileWriter(file)) {
            gson.toJson(json, writer);
        } catch (IOException e) {
            MyUtilitiesPlus.LOGGER.error("Error al guardar baneos temporales: {}", e.getMessage());
        }
    }

    public static void tempBan(UUID uuid, String username, long durationSeconds, String reason) {
        // Seconds become milliseconds: a 3600-second ban set at time T expires at T + 3,600,000.
        long expiresAt = System.currentTimeMillis() + (durationSeconds * 1000L);
        activeBans.put(uuid, new BanEntry(uuid, username, expiresAt, reason));
        save();
    }

    public static boolean isBanned(UUID uuid) {
        BanEntry entry = activeBans.get(uuid);
        if (entry == null) return false;
        // A ban ends at exactly expiresAt, which matches the strict less-than used when loading
        // and saving.
        if (System.currentTimeMillis() >= entry.expiresAt) {
            // Caducó el ban: lo limpiamos
            activeBans.remove(uuid);
            save();
            return false;
        }
        return true;
    }

    public static BanEntry getBanEntry(UUID uuid) {
        // Going through isBanned first removes an expired entry, so callers get null both when
        // there is no ban and when it has expired.
        if (isBanned(uuid)) {
            return activeBans.get(uuid);
        }
        return null;
    }

    public static void liftBan(UUID uuid) {
        // Saves even when the UUID had no ban, which rewrites the file unchanged.
        activeBans.remove(uuid);
        save();
    }
}
