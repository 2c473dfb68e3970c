/*
 * Covers what each client receives in its tab list under fabric and neoforge. FULL sends both
 * players' header, footer and rows on the 32nd tick, SIMPLE sends only name rows, and DISABLED
 * sends nothing. The footer count follows the MOTD fake player count. tick() builds the expected
 * text, and joinAndTick() starts a fresh host for each mode.
 */
package com.dornelor.myutilitiesplus.feature.playerlist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Tab-list header, footer and rows as the clients receive them; the rows go through each loader's ServerPlayer mixin. */
class TabListTest {
    private static final String ROW_FORMAT = "player_list_row_format=[{team}] &a{name} {ping}ms";

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void fullSendsHeaderFooterAndRowsEvery32Ticks(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("playerlist.properties", "player_list_mode=FULL", ROW_FORMAT);
        Host host = Host.start(loader);
        host.run("join Steve", "join Alex");
        // Ticks 1 to 31 send nothing; the 32nd tick is the first send.
        assertEquals("", host.run("tick 31"));
        // Neither player has a team or any ping in these hosts, so {team} is empty and rows read
        // "[] Steve 0ms"; &a leaves no text.
        assertEquals(tick("2/20", "[] Steve 0ms", "[] Alex 0ms"), host.run("tick"));
    }

    @Test
    void footerCountsFakePlayersSimpleSendsOnlyRowsAndDisabledNothing() throws Exception {
        TestFiles.wipe();
        TestFiles.write("motd.properties", "motd_fake_player_count_mode=FIXED_PLUS", "motd_fake_online=40", "motd_fake_max=500");
        TestFiles.write("playerlist.properties", "player_list_mode=FULL", ROW_FORMAT);
        // FIXED_PLUS adds the two joined players to motd_fake_online 40, so the footer shows
        // 42/500, with motd_fake_max as the maximum.
        assertEquals(tick("42/500", "[] Steve 0ms", "[] Alex 0ms"), joinAndTick());
        TestFiles.write("playerlist.properties", "player_list_mode=SIMPLE");
        assertEquals(tick(null, "Steve", "Alex"), joinAndTick());
        TestFiles.write("playerlist.properties", "player_list_mode=DISABLED");
        assertEquals("", joinAndTick());
    }

    private static String joinAndTick() throws Exception {
        Host host = Host.start("fabric");
        host.run("join Steve", "join Alex");
        return host.run("tick 32");
    }

    /** Each player's header and footer (FULL only, null count for none), then that player's row to everyone. */
    private static String tick(String count, String steveRow, String alexRow) {
        StringBuilder out = new StringBuilder();
        // Steve's block comes before Alex's, and each row goes to Steve's client before Alex's.
        for (String[] row : new String[][] {{"Steve", steveRow}, {"Alex", alexRow}}) {
            if (count != null) out.append("[").append(row[0]).append(" tab list] header: My Utilities+ | footer: Online: ").append(count).append("\n");
            out.append("[Steve tab list] row ").append(row[0]).append(": ").append(row[1]).append("\n");
            out.append("[Alex tab list] row ").append(row[0]).append(": ").append(row[1]).append("\n");
        }
        return out.toString();
    }
}
