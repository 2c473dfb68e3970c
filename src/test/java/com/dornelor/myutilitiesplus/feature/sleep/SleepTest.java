/*
 * Under both loaders, lying down broadcasts how many online players sleep and how many are needed.
 * The night is skipped only once enough players have each slept long enough.
 */
package com.dornelor.myutilitiesplus.feature.sleep;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class SleepTest {
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void lyingDownBroadcastsTheSleepStatus(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "sleep_percentage=100");
        Host host = Host.start(loader);
        host.run("join Steve", "join Alex", "join Sam");
        // sleep_percentage=100 needs all 3 of the 3 players.
        assertEquals("[broadcast] 1/3 players sleeping (3 needed)\n", host.run("sleep Steve"));
    }

    /** The game asks both checks with the gamerule at 100; the mixins answer with sleep_percentage. */
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void nightIsSkippedOnceEnoughPlayersSleptLongEnough(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "sleep_percentage=60");
        Host host = Host.start(loader);
        host.run("join Steve", "join Alex", "join Sam", "sleep Steve");
        assertEquals("", host.run("tick 100")); // 1 of 3
        host.run("sleep Alex");
        assertEquals("", host.run("tick 99"));
        // 2 of 3 (67%) reach 60% where 1 of 3 did not. The skip still waits until Alex too has
        // slept 100 ticks, not only Steve.
        assertEquals("[level] the night is skipped\n", host.run("tick"));
    }
}
