/*
 * Drives the admin tool panel through a fresh Host per start, using the host's text commands join,
 * use, screen, click and type. The tests check who may open the panel, the player rows with their
 * Kick, Ban, Temp Ban and Inv buttons, the accounts screen behind button 2, and refusals for
 * offline targets and for senders who are not ops.
 */
package com.dornelor.myutilitiesplus.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.network.NetworkHelper;
import com.dornelor.myutilitiesplus.network.PacketMUPData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class AdminToolJobsTest {
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void opsPanelListsPlayersAndAccountsAndItsButtonsAct(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "auth_enabled=true");
        Host host = Host.start(loader);
        // Only Admin and Steve register, so Alex has no account; this decides what the accounts
        // screen lists later.
        host.run("join Admin op", "join Alex", "join Steve", "Admin: /register abcd abcd", "Steve: /register abcd abcd");
        // Steve is not an op and gets FAIL; Admin opens the panel and gets CONSUME.
        assertEquals("""
                [Steve] You do not have permission to use this.
                [host] Steve uses mup:admin_tool: FAIL
                [host] Admin uses mup:admin_tool: CONSUME
                """, host.run("use Steve admin_tool", "use Admin admin_tool"));
        // Rows of Kick, Ban, Temp Ban, Inv: Admin 5-8, Alex 9-12, Steve 13-16 (Steve 9-12 once Alex is banned)
        String screen = host.run("screen");
        assertTrue(screen.contains("  16: button \"Inv\"\n") && screen.endsWith("""
                  text "Admin (0 ms)" at 33,61
                  text "Alex (0 ms)" at 33,87
                  text "Steve (0 ms)" at 33,113
                """), screen);
        // Field 4 gets 90 seconds, button 11 temp-bans Alex and 16 opens Steve's inventory. The
        // reopened panel shows Steve in row 9-12, so 9 kicks him, and then Alex tries to rejoin.
        String acted = host.run("type 4 90", "click 11", "click 16", "use Admin admin_tool", "click 9", "join Alex");
        for (String line : new String[] {"[Alex disconnected] You are temporarily banned. Reason: Breaking the rules",
                "[Admin] Player banned for 90 seconds.", "[Admin menu] Inventory of Steve 0=mup:admin_toolx1",
                "[Steve disconnected] You were kicked. Reason: Breaking the rules", "[Admin] Kicked Steve."}) {
            assertTrue(acted.contains(line + "\n"), acted);
        }
        // A little under 90 s remain when Alex rejoins, so the message reads 1 min 29 s or 1 min
        // 30 s depending on how much time has passed.
        assertTrue(acted.matches("(?s).*\\[Alex disconnected] You are temporarily banned for 1 min (29|30) s more\\. Reason: Breaking the rules\n.*"), acted);
        // The accounts screen lists only registered names, each with a Reset Password and Delete
        // Account pair: admin has 3-4 and steve has 5-6.
        assertTrue(host.run("use Admin admin_tool", "click 2", "screen").endsWith("""
                  5: button "Reset Password"
                  6: button "Delete Account"
                  blit minecraft:textures/gui/inworld_menu_background.png at 0,0 427x240 uv 0,0
                  text "My Utilities+ Admin Panel" at 138,10
                  text "admin" at 33,61
                  text "steve" at 33,87
                """));
        // Button 3 resets admin's password; the panel is then reopened and 6 deletes steve. The
        // new password is matched as twelve hex digits because it differs on every run.
        String managed = host.run("click 3", "use Admin admin_tool", "click 2", "click 6");
        assertTrue(managed.matches("""
                \\[Admin] Reset the password of admin\\. The new password is [0-9a-f]{12}\\.
                \\[host] Admin uses mup:admin_tool: CONSUME
                \\[Admin] Deleted the account of steve\\.
                """), managed);

        // Wiping removes main.properties, which turns auth off, so the accounts screen shows the
        // notice instead of a list.
        TestFiles.wipe();
        assertTrue(Host.start(loader).run("join Admin op", "use Admin admin_tool", "click 2", "screen")
                .contains("  text \"Login is disabled; these accounts are not in use.\" at 66,55\n"));
    }

    /** The panel has the server run vanilla's /ban. */
    @Test
    void permanentBanDisconnectsTheTargetAndRefusesItsNextJoin() throws Exception {
        TestFiles.wipe();
        Host host = Host.start("neoforge");
        host.run("join Admin op", "join Steve", "join Alex", "use Admin admin_tool");
        // The rows are Admin 5-8, Steve 9-12 and Alex 13-16, so 10 is Steve's Ban.
        assertEquals("""
                [server runs as Admin] /ban Steve Breaking the rules
                [Admin] Banned Steve: Breaking the rules
                [Steve disconnected] You are banned from this server.
                [Admin] Player banned permanently.
                [broadcast] Steve left the game
                [Steve disconnected] You are banned from this server. Reason: Breaking the rules
                """, host.run("click 10", "join Steve"));
        // Alex leaves while the panel is open, and the reason is left empty: the ban goes by name, with /ban's default reason.
        host.run("use Admin admin_tool", "type 3", "quit Alex");
        // With Steve gone, Alex moves to row 9-12, so 10 now bans Alex, with the reason in field 3
        // left empty.
        assertEquals("""
                [server runs as Admin] /ban Alex
                [Admin] Banned Alex: Banned by an operator.
                [Admin] Player banned permanently.
                [Alex disconnected] You are banned from this server. Reason: Banned by an operator.
                """, host.run("click 10", "join Alex"));
    }

    @Test
    void actionsOnAnOfflinePlayerOrFromANonOpAreRefused() throws Exception {
        TestFiles.wipe();
        Host host = Host.start("fabric");
        // The first 9 kicks Steve, but the panel stays open with his row, so the next 9 and his
        // Inv at 12 both hit an offline player.
        host.run("join Admin op", "join Steve", "use Admin admin_tool", "click 9");
        assertEquals("[Admin] That player is offline.\n[Admin] That player is offline, so their inventory cannot be opened.\n",
                host.run("click 9", "click 12"));
        // The packet goes straight to the server handler from Bob, who is not an op, and the
        // refusal is the only thing printed.
        assertEquals("[Bob] You do not have permission to do that.\n", TestFiles.printed(() -> NetworkHelper.handleServer(
                new PacketMUPData("admin_action", "kick:00000000-0000-0000-0000-000000000000:x"), TestFiles.player("Bob", "1.2.3.4"))));
    }
}
