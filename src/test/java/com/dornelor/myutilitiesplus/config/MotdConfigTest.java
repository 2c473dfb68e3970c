/*
 * Checks computeDisplayedOnline for each fake player-count mode with 3 real players. It collects
 * the results of 300 calls into a set and compares that set with every number from lo to hi, so a
 * random mode must hit each value and a fixed mode exactly one. Worked rows: FIXED_PLUS gives 3 +
 * 5 = 8. PERCENT gives 25% of 30 = 7.5, shown as 8, and 150% of 100 stays 150 with no cap.
 * PERCENT_PLUS gives 8 + 3 = 11. RANGE with its bounds swapped still gives 10 to 12. Lowercase
 * range_plus gives 13 to 15. The unknown BOGUS mode shows the real 3, like NONE.
 */
package com.dornelor.myutilitiesplus.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.dornelor.myutilitiesplus.TestFiles;

class MotdConfigTest {
    /** With 3 players online, 300 calls must give exactly every number from lo to hi. */
    @ParameterizedTest(name = "{0} {1}")
    @CsvSource(delimiter = '|', textBlock = """
        NONE         | motd_fake_online=5                            | 3  | 3
        FIXED        | motd_fake_online=5                            | 5  | 5
        FIXED_PLUS   | motd_fake_online=5                            | 8  | 8
        PERCENT      | motd_fake_max=30;motd_fake_percent=25         | 8  | 8
        PERCENT      | motd_fake_max=100;motd_fake_percent=150       | 150 | 150
        PERCENT_PLUS | motd_fake_max=30;motd_fake_percent=25         | 11 | 11
        RANGE        | motd_fake_range_min=10;motd_fake_range_max=12 | 10 | 12
        RANGE        | motd_fake_range_min=12;motd_fake_range_max=10 | 10 | 12
        range_plus   | motd_fake_range_min=10;motd_fake_range_max=12 | 13 | 15
        BOGUS        | motd_fake_online=5                            | 3  | 3
        """)
    void computeDisplayedOnline(String mode, String settings, int lo, int hi) throws IOException {
        TestFiles.wipe();
        // The mode line is written first, followed by the row's own settings.
        TestFiles.write("motd.properties", ("motd_fake_player_count_mode=" + mode + ";" + settings).split(";"));
        MotdConfig.load();
        Set<Integer> seen = new TreeSet<>();
        // 300 draws over at most three values make a missed value very unlikely.
        for (int i = 0; i < 300; i++) seen.add(MotdConfig.computeDisplayedOnline(3));
        assertEquals(IntStream.rangeClosed(lo, hi).boxed().collect(Collectors.toSet()), seen);
    }
}
