/*
 * Covers what a server-list ping prints. The server's own status comes back while the MOTD is off,
 * while motd.properties cannot be read, or while minimotd is loaded; otherwise the ping shows the
 * configured lines, a fake player count and a favicon. Each ping() starts a new fabric host with
 * Steve joined, and the files are rewritten between calls.
 */
package com.dornelor.myutilitiesplus.feature.motd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** What a server-list ping gets, through the MinecraftServer mixin. */
class MotdStatusTest {
    private static final String VANILLA = "[ping] A Minecraft Server | 1/20 [Steve] | favicon none\n";

    @Test
    void pingGetsTheMotdFakeCountAndFaviconOnlyWhileOn() throws Exception {
        TestFiles.wipe();
        TestFiles.write("motd.properties", "motd_enabled=false", "motd_1_line1=Hello");
        assertEquals(VANILLA, ping());
        TestFiles.write("icon.png", "not really a png");
        TestFiles.write("motd.properties", "motd_enabled=true", "motd_1_line1=Hello", "motd_1_line2=&aWorld",
                "motd_favicon_file=icon.png", "motd_fake_player_count_mode=FIXED_PLUS", "motd_fake_online=40", "motd_fake_max=500");
        // FIXED_PLUS adds the one joined player to 40, giving 41/500, and &a leaves no text in the
        // printed line. 17 bytes is the size of icon.png as TestFiles wrote it, so the file need
        // not be a real PNG.
        assertEquals("[ping] Hello / World | 41/500 [Steve] | favicon 17 bytes\n", ping());

        Path ownIcon = Files.write(Path.of("server-icon.png"), new byte[] {1, 2});
        try {
            TestFiles.write("motd.properties", "motd_enabled=true", "motd_1_line1=Hello", "motd_favicon_file=missing.png");
            // The configured favicon is missing, so the server's own 2-byte server-icon.png is
            // sent. The count stays the real 1/20 because no fake count mode is set.
            assertEquals("[ping] Hello | 1/20 [Steve] | favicon 2 bytes\n", ping());
        } finally {
            Files.delete(ownIcon);
        }
    }

    /** A file Properties cannot read (a broken unicode escape) leaves the server's status, and the file, as they were. */
    @Test
    void anUnreadableFileStartsWithTheServersOwnStatus() throws Exception {
        TestFiles.wipe();
        Path file = TestFiles.write("motd.properties", "motd_enabled=true", "motd_1_line1=Hello \\u12");
        String written = Files.readString(file);
        assertEquals(VANILLA, ping());
        assertEquals(written, Files.readString(file));
    }

    private static String ping() throws Exception {
        Host host = Host.start("fabric");
        host.run("join Steve");
        return host.run("ping");
    }

    @Test
    void miniMotdKeepsTheServersOwnStatusAlsoAfterAReload() throws Exception {
        TestFiles.wipe();
        TestFiles.write("motd.properties", "motd_enabled=true", "motd_1_line1=Hello", "motd_fake_player_count_mode=FIXED");
        Host host = Host.start("neoforge", "minimotd");
        host.run("join Steve op");
        assertEquals(VANILLA, host.run("ping"));
        // Even with a MOTD and a FIXED count set, minimotd keeps the vanilla status, and /mu
        // reload does not change that.
        assertEquals("[Steve] My Utilities+ config reloaded.\n" + VANILLA, host.run("Steve: /mu reload", "ping"));
    }
}
