/*
 * Manages password accounts and per-session login state for players. Accounts live in a map keyed
 * by lowercase name and are saved whole to a JSON file after each change. They store PBKDF2 hashes
 * carrying their own salt and iteration count, while older unsalted SHA-256 hashes still verify
 * and are upgraded on the next successful login. Session state is kept only in memory:
 * onPlayerJoin marks a player unauthenticated unless the same IP and name logged in within the
 * session timeout, checkUnauthenticatedTick freezes and reminds such players, and setAuthenticated
 * releases them. With auth disabled in the config, every player counts as authenticated.
 */
package com.dornelor.myutilitiesplus.auth;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;
import com.dornelor.myutilitiesplus.config.ConfigPaths;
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
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class AuthManager {
    private static final String LEGACY_AUTH_FILE = "config/myutilitiesplus_auth.json";
    private static final String AUTH_FILE = ConfigPaths.DIR + "auth.json";
    private static final Gson gson = new Gson();

    // username.lower() -> UserEntry
    private static final Map<String, UserEntry> registeredUsers = new ConcurrentHashMap<>();
    // playerUUID -> authenticated status on current session
    private static final Map<UUID, Boolean> authenticatedPlayers = new ConcurrentHashMap<>();
    // playerUUID -> ip address
    private static final Map<UUID, String> playerIps = new ConcurrentHashMap<>();
    // "ip/username.lower()" -> last login timestamp, so a session only logs its own account back in
    private static final Map<String, Long> lastSessionTime = new ConcurrentHashMap<>();

    /**
     * Shared by salt generation and reset passwords.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    // Salted hashes are stored as "pbkdf2$ITERATIONS$SALT$HASH", salt and hash in hex
    private static final String SALTED_HASH_PREFIX = "pbkdf2$";
    /**
     * Each hash records its own count, so changing this affects only hashes made afterwards;
     * existing ones keep verifying with the count they were made with.
     */
    private static final int SALTED_HASH_ITERATIONS = 210000;

    public static class UserEntry {
        public final String username;
        public final String passwordHash;
        public String lastIp;
        public long lastLogin;

        public UserEntry(String username, String passwordHash, String lastIp, long lastLogin) {
            // Lowercased here as well, so an entry's name always matches its map key whatever
            // casing callers pass.
            this.username = username.toLowerCase();
            this.passwordHash = passwordHash;
            this.lastIp = lastIp;
            this.lastLogin = lastLogin;
        }
    }

    public static void load() {
        File file = new File(AUTH_FILE);
        // Follows the same sequence as the ban store: migrate only when the new file is missing,
        // then create an empty file if there is still none.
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
                    // An entry without a name or hash is skipped, so the accounts after it still load
                    if (!obj.has("username") || !obj.has("passwordHash")) continue;
                    String username = obj.get("username").getAsString().toLowerCase();
                    String hash = obj.get("passwordHash").getAsString();
                    String lastIp = obj.has("lastIp") ? obj.get("lastIp").getAsString() : "";
                    long lastLogin = obj.has("lastLogin") ? obj.get("lastLogin").getAsLong() : 0L;
                    registeredUsers.put(username, new UserEntry(username, hash, lastIp, lastLogin));
                }
            }
        } catch (Exception e) {
            // Kept aside, so that the next save does not overwrite the accounts it holds
            file.renameTo(new File(AUTH_FILE + ".bak"));
            MyUtilitiesPlus.LOGGER.error("Error al cargar credenciales de autenticacion (guardadas en {}.bak): {}", AUTH_FILE, e.getMessage());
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

        // Every account is written, with no filtering, and the file is rewritten in full each
        // time.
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
        // The check ignores case, so any casing of a name finds the same account.
        return registeredUsers.containsKey(username.toLowerCase());
    }

    public static Collection<UserEntry> getAllUsers() {
        // Returns the map's live values view, which reflects accounts added or removed later
        // rather than being a snapshot.
        return registeredUsers.values();
    }

    /** Gives the account a new random password and returns it, or null when there is no such account. */
    public static String resetPassword(String username) {
        UserEntry user = registeredUsers.get(username.toLowerCase());
        if (user == null) return null;
        // Six random bytes give a 12-character lowercase hex password.
        byte[] random = new byte[6];
        RANDOM.nextBytes(random);
        String password = HexFormat.of().formatHex(random);
        String hash = saltedHash(password);
        // If hashing fails, the old password stays in force and null is returned, the same result
        // as for an unknown account.
        if (hash == null) return null;
        // A new entry is needed because passwordHash is final. The IP and last login carry over.
        registeredUsers.put(user.username, new UserEntry(user.username, hash, user.lastIp, user.lastLogin));
        save();
        return password;
    }

    public static boolean deleteAccount(String username) {
        UserEntry removed = registeredUsers.remove(username.toLowerCase());
        if (removed == null) return false;
        save();
        return true;
    }

    public static boolean isAuthenticated(UUID uuid) {
        // With auth off every UUID passes, even one that was marked unauthenticated earlier.
        if (!MUPConfig.isAuthEnabled()) return true;
        return authenticatedPlayers.getOrDefault(uuid, false);
    }

    public static void setAuthenticated(ServerPlayer player, boolean auth) {
        authenticatedPlayers.put(player.getUUID(), auth);
        // Passing false only updates the flag. Passing true also records the IP, refreshes the
        // session time that auto-login checks, and tells the player.
        if (auth) {
            String ip = player.getIpAddress();
            playerIps.put(player.getUUID(), ip);
            lastSessionTime.put(sessionKey(player), System.currentTimeMillis());
            player.sendSystemMessage(Component.translatable("mup.auth.login_success"));
        }
    }

    public static boolean register(String username, String rawPassword, String ip) {
        // Stores the account but leaves the session flag untouched. It fails on an existing name
        // in any casing, or when hashing fails.
        if (isRegistered(username)) return false;
        String hash = saltedHash(rawPassword);
        if (hash == null) return false;
        registeredUsers.put(username.toLowerCase(), new UserEntry(username, hash, ip, System.currentTimeMillis()));
        save();
        return true;
    }

    public static boolean login(String username, String rawPassword, String ip) {
        UserEntry user = registeredUsers.get(username.toLowerCase());
        if (user == null) return false;
        if (passwordMatches(rawPassword, user.passwordHash)) {
            // On a match the existing entry is updated in place and the file is saved. A wrong
            // password saves nothing.
            user.lastIp = ip;
            user.lastLogin = System.currentTimeMillis();
            if (!user.passwordHash.startsWith(SALTED_HASH_PREFIX)) {
                // An unsalted hash from before salting is replaced by a salted one.
                String salted = saltedHash(rawPassword);
                if (salted != null) registeredUsers.put(user.username, new UserEntry(user.username, salted, ip, user.lastLogin));
            }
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

        Long lastSession = lastSessionTime.get(sessionKey(player));
        // The session is honoured only while the account still exists, so deleting an account also
        // ends auto-login for it.
        if (lastSession != null && isRegistered(player.getScoreboardName())) {
            // Counts whole seconds, rounded down: a session 90,500 ms old counts as 90 and still
            // passes a 90-second timeout, because the test is less-than-or-equal.
            long elapsed = (System.currentTimeMillis() - lastSession) / 1000;
            if (elapsed <= MUPConfig.getAuthSessionTimeoutSeconds()) {
                // setAuthenticated already sends the login-success message, so an auto-login shows
                // that message as well as the auto-login notice.
                setAuthenticated(player, true);
                player.sendSystemMessage(Component.translatable("mup.auth.auto_login"));
                return;
            }
        }

        // Every other join starts unauthenticated, which replaces any flag left over from before.
        authenticatedPlayers.put(player.getUUID(), false);
    }

    private static String sessionKey(ServerPlayer player) {
        // A player named Foo gets the key IP/foo, so a different IP, or a different name on the
        // same IP, does not match for auto-login.
        return player.getIpAddress() + "/" + player.getScoreboardName().toLowerCase();
    }

    public static void onPlayerQuit(ServerPlayer player) {
        authenticatedPlayers.remove(player.getUUID());
        playerIps.remove(player.getUUID());
    }

    // Called every tick: freezes unauthenticated players and periodically reminds them to log in or register
    public static void checkUnauthenticatedTick(ServerPlayer player, int ticks) {
        if (!MUPConfig.isAuthEnabled()) return;

        if (!isAuthenticated(player.getUUID())) {
            // Reminders go out on every 100th value of the counter passed in, including 0.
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

    /** The unsalted SHA-256 that accounts were saved with before salting; only checked at login, never stored anew. */
    public static String hashPassword(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] encodedhash = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder(2 * encodedhash.length);
            for (byte b : encodedhash) {
                // Masking with 0xff turns a negative byte into 0 to 255, and a single digit gets a
                // leading zero. For example, 0x0a becomes "a" and then "0a", so each byte gives
                // two characters and the digest gives 64 in all.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            MyUtilitiesPlus.LOGGER.error("Error al hashear contraseña: {}", e.getMessage());
            // A null result makes passwordMatches compare against null, so the password is
            // rejected.
            return null;
        }
    }

    private static boolean passwordMatches(String rawPassword, String storedHash) {
        // Any hash without the prefix is treated as legacy SHA-256 hex.
        if (!storedHash.startsWith(SALTED_HASH_PREFIX)) return storedHash.equals(hashPassword(rawPassword));
        // A value such as pbkdf2$210000$SALT$HASH splits into part 1 (the iterations) and part 2
        // (the salt hex). Recomputing with both and comparing the full string checks the password.
        String[] parts = storedHash.split("\\$");
        return storedHash.equals(saltedHash(rawPassword, HexFormat.of().parseHex(parts[2]), Integer.parseInt(parts[1])));
    }

    private static String saltedHash(String password) {
        byte[] salt = new byte[16];
        // A fresh 16-byte salt is made on each call, which appears as 32 hex characters in the
        // stored string.
        RANDOM.nextBytes(salt);
        return saltedHash(password, salt, SALTED_HASH_ITERATIONS);
    }

    private static String saltedHash(String password, byte[] salt, int iterations) {
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterations, 512)).getEncoded();
            return SALTED_HASH_PREFIX + iterations + "$" + HexFormat.of().formatHex(salt) + "$" + HexFormat.of().formatHex(hash);
        } catch (Exception e) {
            MyUtilitiesPlus.LOGGER.error("Error al hashear contraseña: {}", e.getMessage());
            return null;
        }
    }
}
