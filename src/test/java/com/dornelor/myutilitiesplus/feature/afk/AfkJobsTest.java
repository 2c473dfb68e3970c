/*
 * Checks the AFK kick on a started host. After a block use starts the timer, an idle player gets
 * the warning, the kick and the leave broadcast in a single tick. A camera turn holds that off for
 * the tick it comes in, walking does not, and afk_enabled=false prints nothing over five ticks.
 */
package com.dornelor.myutilitiesplus.feature.afk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** A timeout of 0 minutes: the first idle tick after the timer starts warns and kicks. */
class AfkJobsTest {
    /**
     * Host output for one kick, in order: the warning with 0 seconds left, the player's disconnect
     * reason, then the leave broadcast.
     */
    private static final String KICKED = """
            [Steve] You are AFK. You will be kicked in 0 seconds unless you look around.
            [Steve disconnected] You were kicked for being AFK too long.
            [broadcast] Steve left the game
            """;

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void idlePlayerIsWarnedThenKickedUnlessTheCameraTurns(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "afk_timeout_minutes=0");
        Host host = Host.start(loader);
        host.run("join Steve", "useblock Steve"); // starts the timer
        // The turn counts as activity, so this tick prints nothing, while the plain tick after it
        // kicks.
        assertEquals("", host.run("turn Steve", "tick"));
        assertEquals(KICKED, host.run("tick"));
    }

    @Test
    void walkingIsNotActivityAndOffNeverKicks() throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "afk_timeout_minutes=0");
        Host host = Host.start("fabric");
        host.run("join Steve", "useblock Steve");
        assertEquals(KICKED, host.run("move Steve 5 64 5", "tick"));
        TestFiles.write("main.properties", "afk_timeout_minutes=0", "afk_enabled=false");
        Host off = Host.start("fabric");
        off.run("join Steve", "useblock Steve");
        assertEquals("", off.run("tick 5"));
    }
}
