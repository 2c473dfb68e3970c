/*
 * Drives the commands through the Host console on each loader and compares every line the host
 * prints, in order. The areas covered are reload permissions, whispers and replies, hiding the
 * name tag, sit and lay seats, and skins kept across rejoin. check() runs the script lines and
 * compares the whole output as a list, so any extra or missing message fails the test.
 */
package com.dornelor.myutilitiesplus.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;

import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The commands' jobs through the host console, on each loader. */
class CommandJobsTest {
    /**
     * These are the ids the host gives Steve and Alex; the seat and lay stand names end with them.
     */
    private static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641", ALEX = "36532b5e-c442-3dbb-a24c-c7e55d0f979a";

    private static void check(Host host, List<String> expected, String... lines) {
        assertEquals(expected, host.run(lines).lines().toList());
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void reloadByAnOpOnlyPicksUpTheEditedFile(String loader) throws Exception {
        TestFiles.wipe();
        Host host = Host.start(loader);
        host.run("join Steve op", "join Alex");
        // The file is edited before anyone reloads. Alex is not op, so /mu reload fails with a
        // usage error and /hide is unknown to him until Steve's reload applies hide_op_only=false.
        TestFiles.write("main.properties", "hide_op_only=false");
        check(host, List.of("[Alex] Unknown or missing argument at position 3: mu <--[HERE]",
                "[Alex] Unknown command 'hide' at position 0: <--[HERE]",
                "[Steve] My Utilities+ config reloaded.",
                "[Alex] Your name tag is now hidden."),
                "Alex: /mu reload", "Alex: /hide", "Steve: /mu reload", "Alex: /hide");
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void whispersReachBothSidesAndRepliesGoToTheLastOnlinePartnerInTime(String loader) throws Exception {
        TestFiles.wipe();
        // A 1 s reply window lets "wait 2" expire the last conversation.
        TestFiles.write("main.properties", "whisper_reply_timeout_seconds=1");
        Host host = Host.start(loader);
        host.run("join Steve", "join Alex", "join Sam");
        // Sam has no partner yet. A reply goes to whoever last messaged or was messaged, so after
        // Sam's /m Steve's /r goes to Sam. Self-messages are refused. Once Sam quits, Steve's /r
        // fails and nothing is sent. After the timeout the first /r gets the age message, and the
        // second finds no partner, so the expired partner was cleared.
        check(host, List.of("[Sam] You have no one to reply to.",
                "[Steve] [me -> Alex] hi", "[Alex] [Steve -> me] hi",
                "[Alex] [me -> Steve] yo", "[Steve] [Alex -> me] yo",
                "[Sam] [me -> Steve] hey", "[Steve] [Sam -> me] hey",
                "[Steve] [me -> Sam] back", "[Sam] [Steve -> me] back",
                "[Steve] You cannot message yourself.",
                "[broadcast] Sam left the game", "[Steve] That player is no longer online.",
                "[broadcast] Sam joined the game", "[Steve] [me -> Sam] again", "[Sam] [Steve -> me] again",
                "[Steve] Your last conversation is more than 1 seconds old. Use /msg instead.",
                "[Steve] You have no one to reply to."),
                "Sam: /r x", "Steve: /msg Alex hi", "Alex: /r yo", "Sam: /m Steve hey", "Steve: /r back",
                "Steve: /msg Steve me", "quit Sam", "Steve: /r gone", "join Sam", "Steve: /r again",
                "wait 2", "Steve: /r late", "Steve: /r late");
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void hideJoinsTheHiddenTeamAndChatsUnderThePlaceholderUntilShowOrQuit(String loader) throws Exception {
        TestFiles.wipe();
        Host host = Host.start(loader);
        host.run("join Steve op", "join Alex");
        String who = "[who] Steve at 0.00,0.00,0.00 facing 0/0, vehicle none, pose STANDING, team %s, sleeping false, skin none, online";
        // /hide is op-only by default. While hidden, Steve is on the mup_hidden team and chats as
        // a grey ??? (section-sign colour codes). Quitting clears the hide, so after rejoin the
        // team is none and the real name shows.
        check(host, List.of("[Alex] Unknown command 'hide' at position 0: <--[HERE]",
                "[Steve] Your name tag is now hidden.", "[Steve] Your name tag is already hidden.",
                who.formatted("mup_hidden"), "[broadcast] <\u00A77???\u00A7r> hello",
                "[Steve] Your name tag is visible again.", "[Steve] Your name tag is not hidden.",
                who.formatted("none"), "[Steve] Your name tag is now hidden.",
                "[broadcast] Steve left the game", "[broadcast] Steve joined the game", who.formatted("none"), "[broadcast] <Steve> hi"),
                "Alex: /hide", "Steve: /hide", "Steve: /hide", "who Steve", "Steve: hello",
                "Steve: /show", "Steve: /show", "who Steve", "Steve: /hide", "quit Steve", "join Steve op", "who Steve", "Steve: hi");
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void seatIsANamedMarkerStandRemovedOnceLeftOrOnQuit(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "lay_enabled=true");
        Host host = Host.start(loader);
        host.run("join Steve", "join Alex");
        String who = "[who] %s at 0.00,0.00,0.00 facing 0/0, vehicle armor_stand named %s, pose STANDING, team none, sleeping false, skin none, online";
        // /lay while seated is refused. After dismount the stand stays until the next tick removes
        // it. Quitting removes the lay stand at once, with no tick in between.
        check(host, List.of("[Steve action bar] Sneak to stand up.", who.formatted("Steve", "mup_seat_" + STEVE),
                "[Steve] You are already sitting or lying down.",
                "[entities] armor_stand named mup_seat_" + STEVE, "[entities] none",
                "[Alex action bar] Sneak to get up.", who.formatted("Alex", "mup_lay_" + ALEX),
                "[broadcast] Alex left the game", "[entities] none"),
                "Steve: /sit", "who Steve", "Steve: /lay", "dismount Steve", "entities", "tick", "entities",
                "Alex: /lay", "who Alex", "quit Alex", "entities");
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void skinTakesThePremiumTexturesOfItsOwnNameAfterJoiningAndKeepsThemAcrossRejoin(String loader) throws Exception {
        TestFiles.wipe();
        Host host = Host.start(loader);
        String who = "[who] Steve at 0.00,0.00,0.00 facing 0/0, vehicle none, pose STANDING, team none, sleeping false, skin abc, online";
        // "premium Steve abc" sets up the textures for Steve's own name before he joins. The skin
        // he picks is still there after quit and rejoin.
        check(host, List.of("[broadcast] Steve joined the game", "[Steve] Your skin is now Steve's skin.", who,
                "[broadcast] Steve left the game", "[broadcast] Steve joined the game", who),
                "premium Steve abc", "join Steve", "Steve: /skin Steve", "who Steve", "quit Steve", "join Steve", "who Steve");
    }
}
