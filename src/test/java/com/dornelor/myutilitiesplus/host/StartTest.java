/*
 * Starts each loader's host on a wiped config and checks that the three .properties files get
 * created. It also checks that /mu reload answers an op and that the host lists creative tab
 * mup:mup_tab holding mup:admin_tool.
 */
package com.dornelor.myutilitiesplus.host;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;

import java.nio.file.Files;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StartTest {
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void eachLoaderStartsTheMod(String loader) throws Exception {
        TestFiles.wipe();
        Host host = Host.start(loader);
        for (String file : new String[] {"main.properties", "motd.properties", "playerlist.properties"}) {
            // The file name is the failure message.
            assertTrue(Files.exists(TestFiles.DIR.resolve(file)), file);
        }
        String out = host.run("join Steve op", "Steve: /mu reload", "tabs");
        assertTrue(out.contains("[Steve] My Utilities+ config reloaded."), out);
        assertTrue(out.contains("[tab mup:mup_tab] My Utilities+: mup:admin_tool"), out);
    }
}
