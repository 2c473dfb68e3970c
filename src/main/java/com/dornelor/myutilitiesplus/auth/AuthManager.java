package com.dornelor.myutilitiesplus.auth;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class AuthManager {
    private static final String LEGACY_AUTH_FILE = "config/myutilitiesplus_auth.json";
    private static final String AUTH_FILE = "config/myutilitiesplus/auth.json";
    private static final Gson gson = new Gson();

    // username.lower() -> UserEntry
    private static final Map<String, UserEntry> registeredUsers = new ConcurrentHashMap<>();
    // playerUUID -> authenticated status on current session
    private static final Map<UUID, Boolean> authenticatedPlayers = new ConcurrentHashMap<>();
    // playerUUID -> ip address
    private static final Map<UUID, String> playerIps = new ConcurrentHashMap<>();
    // "ip/username.lower()" -> last login timestamp, so a session only logs its own account back in
    private static final Map<String, Long> lastSessionTime = new ConcurrentHashMap<>();

    private static final String DEFAULT_RESET_PASSWORD = "123456";

    public static class UserEntry {
        public final String username;
        public final String passwordHash;
        public String lastIp;
        public long lastLogin;

        public UserEntry(String username, String passwordHash, String lastIp, long lastLogin) {
            this.username = username.toLowerCase();
            this.passwordHash = passwordHash;
            this.lastIp = lastIp;
            this.lastLogin = lastLogin;
        }
    }

    public static void load() {
        File file = new File(AUTH_FILE);
        if (!file.exists()) {
            migrateLegacyFile(file);
        }
        if (!file.exists()) {
            save();
            return;
        }

        try (FileReader reader = new FileReader(file)) {
            JsonObject json = gson.fromJson(reader, JsonObject.class);
            if (json != null && json.has("users")) {
                registeredUsers.clear();
                JsonArray usersArray = json.getAsJsonArray("users");
                for (JsonElement elem : usersArray) {
                    JsonObject obj = elem.getAsJsonObject();
                    String username = obj.get("username").getAsString().toLowerCase();
                    String hash = obj.get("passwordHash").getAsString();
                    String lastIp = obj.has("lastIp") ? obj.get("lastIp").getAsString() : "";
                    long lastLogin = obj.has("lastLogin") ? obj.get("lastLogin").getAsLong() : 0L;
                    registeredUsers.put(username, new UserEntry(username, hash, lastIp, lastLogin));
                }
            }
        } catch (Exception e) {
            MyUtilitiesPlus.LOGGER.error("Error al cargar credenciales de autenticacion: {}", e.getMessage());
        }
    }

    private static void migrateLegacyFile(File newFile) {
        File legacy = new File(LEGACY_AUTH_FILE);
        if (!legacy.exists()) return;
        try {
            newFile.getParentFile().mkdirs();
            Files.move(legacy.toPath(), newFile.toPath());
            MyUtilitiesPlus.LOGGER.info("Credenciales de autenticacion migradas a {}", AUTH_FILE);
        } catch (IOException e) {
            MyUtilitiesPlus.LOGGER.error("Error al migrar credenciales de autenticacion desde {}: {}", LEGACY_AUTH_FILE, e.getMessage());
        }
    }

    public static void save() {
        File file = new File(AUTH_FILE);
        file.getParentFile().mkdirs();
        JsonObject json = new JsonObject();
        JsonArray usersArray = new JsonArray();

        for (UserEntry user : registeredUsers.values()) {
            JsonObject obj = new JsonObject();
            obj.addProperty("username", user.username);
            obj.addProperty("passwordHash", user.passwordHash);
            obj.addProperty("lastIp", user.lastIp);
            obj.addProperty("lastLogin", user.lastLogin);
            usersArray.add(obj);
        }
        json.add("users", usersArray);

        try (FileWriter writer = new FileWriter(file)) {
            gson.toJson(json, writer);
        } catch (IOException e) {
            MyUtilitiesPlus.LOGGER.error("Error al guardar credenciales de autenticacion: {}", e.getMessage());
        }
    }

    public static boolean isRegistered(String username) {
        return registeredUsers.containsKey(username.toLowerCase());
    }

    public static Collection<UserEntry> getAllUsers() {
        return registeredUsers.values();
    }

    public static boolean resetPassword(String username) {
        UserEntry user = registeredUsers.get(username.toLowerCase());
        if (user == null) return false;
        String hash = hashPassword(DEFAULT_RESET_PASSWORD);
        if (hash == null) return false;
        registeredUsers.put(user.username, new UserEntry(user.username, hash, user.lastIp, user.lastLogin));
        save();
        return true;
    }

    public static boolean deleteAccount(String username) {
        UserEntry removed = registeredUsers.remove(username.toLowerCase());
        if (removed == null) return false;
        save();
        return true;
    }

    public static boolean isAuthenticated(UUID uuid) {
        if (!MUPConfig.isAuthEnabled()) return true;
        return authenticatedPlayers.getOrDefault(uuid, false);
    }

    public static void setAuthenticated(ServerPlayer player, boolean auth) {
        authenticatedPlayers.put(player.getUUID(), auth);
        if (auth) {
            String ip = player.getIpAddress();
            playerIps.put(player.getUUID(), ip);
            lastSessionTime.put(ip + "/" + player.getScoreboardName().toLowerCase(), System.currentTimeMillis());
            player.sendSystemMessage(Component.translatable("mup.auth.login_success"));
        }
    }

    public static boolean register(String username, String rawPassword, String ip) {
        if (isRegistered(username)) return false;
        String hash = hashPassword(rawPassword);
        if (hash == null) return false;
        registeredUsers.put(username.toLowerCase(), new UserEntry(username, hash, ip, System.currentTimeMillis()));
        save();
        return true;
    }

    public static boolean login(String username, String rawPassword, String ip) {
        UserEntry user = registeredUsers.get(username.toLowerCase());
        if (user == null) return false;
        String hash = hashPassword(rawPassword);
        if (hash != null && hash.equals(user.passwordHash)) {
            user.lastIp = ip;
            user.lastLogin = System.currentTimeMillis();
            save();
            return true;
        }
        return false;
    }

    public static void onPlayerJoin(ServerPlayer player) {
        if (!MUPConfig.isAuthEnabled()) {
            authenticatedPlayers.put(player.getUUID(), true);
            return;
        }

        String ip = player.getIpAddress();
        playerIps.put(player.getUUID(), ip);

        Long lastSession = lastSessionTime.get(ip + "/" + player.getScoreboardName().toLowerCase());
        if (lastSession != null && isRegistered(player.getScoreboardName())) {
            long elapsed = (System.currentTimeMillis() - lastSession) / 1000;
            if (elapsed <= MUPConfig.getAuthSessionTimeoutSeconds()) {
                setAuthenticated(player, true);
                player.sendSystemMessage(Component.translatable("mup.auth.auto_login"));
                return;
            }
        }

        authenticatedPlayers.put(player.getUUID(), false);
    }

    public static void onPlayerQuit(ServerPlayer player) {
        authenticatedPlayers.remove(player.getUUID());
        playerIps.remove(player.getUUID());
    }

    // Called every tick: freezes unauthenticated players and periodically reminds them to log in or register
    public static void checkUnauthenticatedTick(ServerPlayer player, int ticks) {
        if (!MUPConfig.isAuthEnabled()) return;

        if (!isAuthenticated(player.getUUID())) {
            if (ticks % 100 == 0) {
                if (isRegistered(player.getScoreboardName())) {
                    player.sendSystemMessage(Component.translatable("mup.auth.reminder_login"));
                } else {
                    player.sendSystemMessage(Component.translatable("mup.auth.reminder_register"));
                }
            }
            player.teleportTo(player.getX(), player.getY(), player.getZ()); // Freeze
        }
    }

    public static String hashPassword(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] encodedhash = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder(2 * encodedhash.length);
            for (byte b : encodedhash) {
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            MyUtilitiesPlus.LOGGER.error("Error al hashear contraseña: {}", e.getMessage());
            return null;
        }
    }
}
