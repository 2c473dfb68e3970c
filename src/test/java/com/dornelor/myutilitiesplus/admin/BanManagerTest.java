/*
 * Tests BanManager's file-backed temporary bans: expiry, reading bans back from bans.json, coping
 * with a bad entry or an unreadable file, and moving a legacy file from config/ into the mod
 * folder. Each test starts from an empty bans list loaded from disk.
 */
package com.dornelor.myutilitiesplus.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.dornelor.myutilitiesplus.TestFiles;

class BanManagerTest {
    private static final Path BANS = TestFiles.DIR.resolve("bans.json");

    /** Loading a file with an empty list clears the bans kept in memory. */
    @BeforeEach
    void noBans() throws IOException {
        TestFiles.wipe();
        TestFiles.write("bans.json", "{\"bans\":[]}");
        BanManager.load();
    }

    @Test
    void tempBanHoldsUntilItExpires() {
        UUID active = UUID.randomUUID(), expired = UUID.randomUUID();
        BanManager.tempBan(active, "A", 60, "r");
        // A ban of 0 seconds already counts as expired.
        BanManager.tempBan(expired, "B", 0, "r");
        assertTrue(BanManager.isBanned(active));
        assertFalse(BanManager.isBanned(expired));
    }

    @Test
    void bansAreReadBackFromDisk() throws IOException {
        UUID u = UUID.randomUUID();
        // tempBan saves at once. The saved text is kept, memory is cleared, and the text is
        // written back, which shows that load alone restores the ban.
        BanManager.tempBan(u, "A", 60, "r");
        String saved = Files.readString(BANS);
        noBans();
        assertFalse(BanManager.isBanned(u));
        Files.writeString(BANS, saved);
        BanManager.load();
        assertTrue(BanManager.isBanned(u));
    }

    /** An entry missing a field is skipped; a file that cannot be read is kept aside before the next save. */
    @Test
    void aBadEntryOrAnUnreadableFileLosesNoBan() throws IOException {
        UUID u = UUID.randomUUID();
        String ban = "{\"uuid\":\"" + u + "\",\"username\":\"A\",\"expiresAt\":" + (System.currentTimeMillis() + 60_000) + ",\"reason\":\"r\"}";
        // The first entry has only a uuid and is skipped; the full entry after it still loads.
        Files.writeString(BANS, "{\"bans\":[{\"uuid\":\"" + UUID.randomUUID() + "\"}," + ban + "]}");
        BanManager.load();
        assertTrue(BanManager.isBanned(u));
        // Truncated JSON makes load fail and move the file to bans.json.bak. The next save writes
        // a fresh bans.json, and the .bak must still hold the truncated text.
        Files.writeString(BANS, "{\"bans\":[" + ban);
        BanManager.load();
        BanManager.tempBan(UUID.randomUUID(), "B", 60, "r");
        assertEquals("{\"bans\":[" + ban, Files.readString(TestFiles.DIR.resolve("bans.json.bak")));
    }

    /** The legacy file also holds an expired ban, which is not loaded. */
    @Test
    void legacyFileIsMovedAndRead() throws IOException {
        TestFiles.wipe();
        UUID active = UUID.randomUUID(), expired = UUID.randomUUID();
        String entry = "{\"uuid\":\"%s\",\"username\":\"A\",\"expiresAt\":%d,\"reason\":\"r\"}";
        // expiresAt is in milliseconds, so now + 60_000 is one minute ahead and now - 1 is already
        // past.
        long now = System.currentTimeMillis();
        Path legacy = Files.writeString(Files.createDirectories(Path.of("config")).resolve("myutilitiesplus_bans.json"),
                "{\"bans\":[" + entry.formatted(active, now + 60_000) + "," + entry.formatted(expired, now - 1) + "]}");
        BanManager.load();
        // Loading removes the legacy file and writes its active ban into the new file.
        assertFalse(Files.exists(legacy));
        assertTrue(Files.readString(BANS).contains(active.toString()));
        assertTrue(BanManager.isBanned(active));
        assertFalse(BanManager.isBanned(expired));
    }
}
