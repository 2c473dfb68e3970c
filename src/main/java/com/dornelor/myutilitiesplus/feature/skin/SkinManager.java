/*
 * Keeps one SkinEntry per player UUID in a concurrent map, rewrites skins.json from the whole map
 * on every change, and puts textures onto a player's game profile. load fills the map from disk.
 * setSkin adds an entry, saves it and applies it at once. applyStoredSkin reapplies an entry that
 * is already stored. Both setSkin and applyStoredSkin end in applyTextures, which edits the
 * profile and resends the player's tab list entry. Until load has run the map is empty, so
 * applyStoredSkin finds nothing.
 */
package com.dornelor.myutilitiesplus.feature.skin;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;
import com.dornelor.myutilitiesplus.config.ConfigPaths;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.properties.Property;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;

/**
 * Skins chosen with /skin, kept per player UUID in skins.json and put back on the player's own
 * profile at every join.
 */
public class SkinManager {
    private static final String SKINS_FILE = ConfigPaths.DIR + "skins.json";
    private static final Gson gson = new Gson();
    /**
     * Keyed by player UUID, so a second /skin by the same player replaces the earlier entry
     * instead of adding another one.
     */
    private static final Map<UUID, SkinEntry> storedSkins = new ConcurrentHashMap<>();

    /**
     * One stored skin: the owner's UUID and name as they were when the skin was set, plus the
     * textures value and its signature, which may be null.
     */
    public static class SkinEntry {
        public final UUID uuid;
        public final String name;
        public final String value;
        public final String signature;

        public SkinEntry(UUID uuid, String name, String value, String signature) {
            this.uuid = uuid;
            this.name = name;
            this.value = value;
            this.signature = signature;
        }
    }

    public static void load() {
        File file = new File(SKINS_FILE);
        // On a first start this writes a file with an empty skins list, so later loads find a
        // file.
        if (!file.exists()) {
            save();
            return;
        }
        try (FileReader reader = new FileReader(file)) {
            JsonObject json = gson.fromJson(reader, JsonObject.class);
            if (json != null && json.has("skins")) {
                // The map is cleared only when the file parsed and has a skins key. A file without
                // that key leaves the entries in memory as they were.
                storedSkins.clear();
                for (JsonElement elem : json.getAsJsonArray("skins")) {
                    JsonObject obj = elem.getAsJsonObject();
                    // An entry missing a field is skipped, so the skins after it still load
                    if (!obj.has("uuid") || !obj.has("name") || !obj.has("value")) continue;
                    // A malformed UUID throws here and sends the whole file to the catch below,
                    // not just this entry.
                    UUID uuid = UUID.fromString(obj.get("uuid").getAsString());
                    String signature = obj.has("signature") ? obj.get("signature").getAsString() : null;
                    storedSkins.put(uuid, new SkinEntry(uuid, obj.get("name").getAsString(), obj.get("value").getAsString(), signature));
                }
            }
        } catch (Exception e) {
            // Kept aside, so that the next save does not overwrite the skins it holds
            file.renameTo(new File(SKINS_FILE + ".bak"));
            MyUtilitiesPlus.LOGGER.error("Error al cargar las skins guardadas (guardadas en {}.bak): {}", SKINS_FILE, e.getMessage());
        }
    }

    public static void save() {
        File file = new File(SKINS_FILE);
        // Creates the config folder when needed, since a save can come before anything else has
        // made it.
        file.getParentFile().mkdirs();
        JsonObject json = new JsonObject();
        JsonArray skinsArray = new JsonArray();

        for (SkinEntry entry : storedSkins.values()) {
            JsonObject obj = new JsonObject();
            obj.addProperty("uuid", entry.uuid.toString());
            obj.addProperty("name", entry.name);
            obj.addProperty("value", entry.value);
            obj.addProperty("signature", entry.signature);
            skinsArray.add(obj);
        }
        json.add("skins", skinsArray);

        // The whole file is rebuilt from the map on each call instead of being appended to. A
        // write failure is only logged, and the map keeps its entries.
        try (FileWriter writer = new FileWriter(file)) {
            gson.toJson(json, writer);
        } catch (IOException e) {
            MyUtilitiesPlus.LOGGER.error("Error al guardar las skins: {}", e.getMessage());
        }
    }

    /** Puts the textures on the player now and stores them for the next joins. */
    public static void setSkin(ServerPlayer player, Property textures) {
        // The entry is stored and saved before it is applied, so the choice is on disk even if no
        // client is online to receive the resend.
        storedSkins.put(player.getUUID(), new SkinEntry(player.getUUID(), player.getScoreboardName(), textures.value(), textures.signature()));
        save();
        applyTextures(player, textures.value(), textures.signature());
    }

    public static void applyStoredSkin(ServerPlayer player) {
        SkinEntry entry = storedSkins.get(player.getUUID());
        // Players who never used /skin have no entry and keep the profile they joined with.
        if (entry != null) {
            applyTextures(player, entry.value, entry.signature);
        }
    }

    /**
     * Clients read skins from the tab list entry, so every player gets the entry removed and added
     * again with the new textures.
     */
    private static void applyTextures(ServerPlayer player, String value, String signature) {
        // removeAll runs first so that the profile holds exactly one textures property, the new
        // one.
        player.getGameProfile().getProperties().removeAll("textures");
        player.getGameProfile().getProperties().put("textures", new Property("textures", value, signature));
        // The remove packet goes out before the initializing update, so clients build a fresh
        // entry for this player, textures included, instead of keeping the old one.
        player.server.getPlayerList().broadcastAll(new ClientboundPlayerInfoRemovePacket(List.of(player.getUUID())));
        player.server.getPlayerList().broadcastAll(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(player)));
    }
}
