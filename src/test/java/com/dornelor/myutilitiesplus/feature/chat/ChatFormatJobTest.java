/*
 * Under both loaders, a chat line from a joined player is broadcast through chat_format, and the
 * printed text keeps none of the & colour codes.
 */
package com.dornelor.myutilitiesplus.feature.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ChatFormatJobTest {
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void broadcastLineFollowsTheChatFormat(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "chat_format_enabled=true", "chat_format=&7{player} &8\u00BB &f{message}");
        Host host = Host.start(loader);
        host.run("join Steve");
        // strip() removes the trailing newline of the host's output.
        assertEquals("[broadcast] Steve \u00BB hi", host.run("Steve: hi").strip());
    }
}
