package com.dornelor.myutilitiesplus.auth;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MUPConfig;

import net.minecraft.server.level.ServerPlayer;

class AuthManagerTest {
    /** Auth on, a 60 s session, and no accounts (an empty list clears those kept in memory). */
    @BeforeEach
    void authOn() throws IOException {
        TestFiles.wipe();
        TestFiles.write("main.properties", "auth_enabled=true", "auth_session_timeout_seconds=60");
        TestFiles.write("auth.json", "{\"users\":[]}");
        MUPConfig.load();
        AuthManager.load();
    }

    @Test
    void registerLoginResetDelete() {
        String ip = "1.2.3.4";
        assertTrue(AuthManager.register("Alex", "pw", ip));
        assertFalse(AuthManager.register("alex", "other", ip));
        assertTrue(AuthManager.login("Alex", "pw", ip));
        assertFalse(AuthManager.login("Alex", "other", ip));
        assertTrue(AuthManager.resetPassword("Alex"));
        assertFalse(AuthManager.login("Alex", "pw", ip));
        assertTrue(AuthManager.login("Alex", "123456", ip));
        assertTrue(AuthManager.deleteAccount("Alex"));
        assertFalse(AuthManager.login("Alex", "123456", ip));
    }

    @Test
    void rejoinFromTheSameIpWithinTheSessionLogsIn() throws IOException {
        AuthManager.register("Steve", "pw", "10.9.8.7");
        ServerPlayer first = TestFiles.player("Steve", "10.9.8.7");
        AuthManager.onPlayerJoin(first);
        assertFalse(AuthManager.isAuthenticated(first.getUUID()));
        AuthManager.setAuthenticated(first, true);
        AuthManager.onPlayerQuit(first);
        assertTrue(rejoin("10.9.8.7"));
        assertFalse(rejoin("10.9.8.6"));
        // The session is Steve's: another account joining from his address still has to log in.
        AuthManager.register("Alex", "pw", "10.9.8.7");
        ServerPlayer alex = TestFiles.player("Alex", "10.9.8.7");
        AuthManager.onPlayerJoin(alex);
        assertFalse(AuthManager.isAuthenticated(alex.getUUID()));
        TestFiles.write("main.properties", "auth_enabled=true", "auth_session_timeout_seconds=-1");
        MUPConfig.load();
        assertFalse(rejoin("10.9.8.7"));
    }

    private static boolean rejoin(String ip) {
        ServerPlayer p = TestFiles.player("Steve", ip);
        AuthManager.onPlayerJoin(p);
        return AuthManager.isAuthenticated(p.getUUID());
    }
}
