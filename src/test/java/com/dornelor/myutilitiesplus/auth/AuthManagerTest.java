/*
 * Tests the account store in AuthManager against files written through TestFiles. It covers
 * registration, login, password reset and deletion, salted hashes and the upgrade of old unsalted
 * ones, loading past a bad entry or a truncated file, and same-address rejoin within a session.
 * authOn runs before every test and gives each one auth switched on, a 60 s session and no
 * accounts. AuthManager keeps its accounts in static state, so each test depends on load()
 * replacing whatever the previous test left in memory.
 */
package com.dornelor.myutilitiesplus.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MUPConfig;

import net.minecraft.server.level.ServerPlayer;

class AuthManagerTest {
    /**
     * The same value is written into an old-format entry and then searched for in the saved file,
     * to show that the plain hash no longer appears after Steve logs in.
     */
    private static final String SHA256_OF_ABCD = "88d4266fd4e6338d13b845fcf289579d209c897823b9217da3e161936f031589";
    /** Steve's account as saved before salting, password abcd. */
    private static final String UNSALTED_STEVE = "{\"username\":\"steve\",\"passwordHash\":\"" + SHA256_OF_ABCD + "\"}";

    /** Auth on, a 60 s session, and no accounts (an empty list clears those kept in memory). */
    @BeforeEach
    void authOn() throws IOException {
        TestFiles.wipe();
        TestFiles.write("main.properties", "auth_enabled=true", "auth_session_timeout_seconds=60");
        TestFiles.write("auth.json", "{\"users\":[]}");
        // The config is loaded before the accounts, and every test that rewrites main.properties
        // calls MUPConfig.load() again itself.
        MUPConfig.load();
        AuthManager.load();
    }

    @Test
    void registerLoginResetDelete() {
        String ip = "1.2.3.4";
        assertTrue(AuthManager.register("Alex", "pw", ip));
        // Names compare without case, so "alex" is refused once "Alex" exists.
        assertFalse(AuthManager.register("alex", "other", ip));
        assertTrue(AuthManager.login("Alex", "pw", ip));
        assertFalse(AuthManager.login("Alex", "other", ip));
        // Each reset draws a new password, so no fixed one opens a reset account.
        String reset = AuthManager.resetPassword("Alex");
        String again = AuthManager.resetPassword("Alex");
        assertNotEquals(reset, again);
        // Only the newest reset password works: the first one is dead after the second reset, and
        // a fixed guess such as 123456 fails too.
        assertFalse(AuthManager.login("Alex", reset, ip));
        assertFalse(AuthManager.login("Alex", "123456", ip));
        assertTrue(AuthManager.login("Alex", again, ip));
        // Resetting an unknown account returns null instead of a password.
        assertNull(AuthManager.resetPassword("Nobody"));
        assertTrue(AuthManager.deleteAccount("Alex"));
        assertFalse(AuthManager.login("Alex", again, ip));
    }

    /** Hashes are salted, and an unsalted SHA-256 saved earlier still logs in, then is salted too. */
    @Test
    void storedHashesAreSaltedAndAnUnsaltedOneIsReplacedAtLogin() throws IOException {
        TestFiles.write("auth.json", "{\"users\":[" + UNSALTED_STEVE + "]}");
        AuthManager.load();
        // A wrong password against the unsalted entry fails before the right one upgrades it.
        assertFalse(AuthManager.login("Steve", "abce", "1.2.3.4"));
        assertTrue(AuthManager.login("Steve", "abcd", "1.2.3.4"));
        // Alex gets the same password as Steve, so any difference between their stored hashes
        // comes from the salt.
        assertTrue(AuthManager.register("Alex", "abcd", "1.2.3.4"));
        List<String> hashes = new ArrayList<>();
        AuthManager.getAllUsers().forEach(user -> hashes.add(user.passwordHash));
        // Steve's login has already rewritten the file, so his plain SHA-256 is gone from disk.
        assertFalse(Files.readString(TestFiles.DIR.resolve("auth.json")).contains(SHA256_OF_ABCD));
        assertNotEquals(hashes.get(0), hashes.get(1));
        // Reloading from disk shows that both salted hashes survive a save and still check out.
        AuthManager.load();
        assertTrue(AuthManager.login("Steve", "abcd", "1.2.3.4"));
        assertTrue(AuthManager.login("Alex", "abcd", "1.2.3.4"));
    }

    /** An entry without a hash is skipped; a file that cannot be read is kept aside before anything is saved. */
    @Test
    void aBadEntryOrAnUnreadableFileLosesNoAccount() throws IOException {
        // The first entry has no passwordHash; it is skipped and Steve, after it, still loads.
        TestFiles.write("auth.json", "{\"users\":[{\"username\":\"alex\"}," + UNSALTED_STEVE + "]}");
        AuthManager.load();
        assertTrue(AuthManager.login("Steve", "abcd", "1.2.3.4"));
        // The array and object are never closed, so this file cannot be parsed.
        TestFiles.write("auth.json", "{\"users\":[" + UNSALTED_STEVE);
        AuthManager.load();
        AuthManager.register("Alex", "abcd", "1.2.3.4");
        // Registering forces a save, and the backup holds the unreadable text unchanged, including
        // the trailing newline that TestFiles.write added.
        assertEquals("{\"users\":[" + UNSALTED_STEVE + "\n", Files.readString(TestFiles.DIR.resolve("auth.json.bak")));
    }

    @Test
    void rejoinFromTheSameIpWithinTheSessionLogsIn() throws IOException {
        AuthManager.register("Steve", "pw", "10.9.8.7");
        ServerPlayer first = TestFiles.player("Steve", "10.9.8.7");
        AuthManager.onPlayerJoin(first);
        // A fresh join is not logged in, even from the address the account registered from.
        assertFalse(AuthManager.isAuthenticated(first.getUUID()));
        AuthManager.setAuthenticated(first, true);
        // Quitting while authenticated is the step that leaves a session to come back to.
        AuthManager.onPlayerQuit(first);
        assertTrue(rejoin("10.9.8.7"));
        assertFalse(rejoin("10.9.8.6"));
        // The session is Steve's: another account joining from his address still has to log in.
        AuthManager.register("Alex", "pw", "10.9.8.7");
        ServerPlayer alex = TestFiles.player("Alex", "10.9.8.7");
        AuthManager.onPlayerJoin(alex);
        assertFalse(AuthManager.isAuthenticated(alex.getUUID()));
        // With a timeout of -1, the same-address rejoin that passed above is refused.
        TestFiles.write("main.properties", "auth_enabled=true", "auth_session_timeout_seconds=-1");
        MUPConfig.load();
        assertFalse(rejoin("10.9.8.7"));
    }

    /**
     * Builds a new Steve player from the given address, runs the join handler and reports whether
     * it came out authenticated.
     */
    private static boolean rejoin(String ip) {
        ServerPlayer p = TestFiles.player("Steve", ip);
        AuthManager.onPlayerJoin(p);
        return AuthManager.isAuthenticated(p.getUUID());
    }
}
