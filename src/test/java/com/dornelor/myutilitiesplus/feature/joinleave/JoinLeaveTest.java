package com.dornelor.myutilitiesplus.feature.joinleave;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;

import org.junit.jupiter.api.Test;

class JoinLeaveTest {
    /** The game's own join and leave lines, replaced through the PlayerList and packet-listener mixins. */
    @Test
    void joinAndLeaveLinesFollowTheFormats() throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "join_leave_messages_enabled=true", "leave_message_format=&c{player} left");
        assertEquals("[broadcast] [+] Steve\n[broadcast] Steve left\n", Host.start("neoforge").run("join Steve", "quit Steve"));
    }
}
