/*
 * Runs auth scenarios through Host on both loaders. They cover when the register reminder appears,
 * actions blocked before login, password rules, automatic login on rejoin, refusals when auth is
 * off or the player is already logged in, and which chat packets pass before login.
 */
package com.dornelor.myutilitiesplus.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Auth with auth_enabled=true. */
class AuthJobsTest {
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void playerIsRemindedAndStoppedUntilRegisteredOrLoggedIn(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "auth_enabled=true");
        Host host = Host.start(loader);
        host.run("join Steve");
        // The reminder first appears on tick 100: 99 ticks print nothing and the next one prints
        // it.
        assertEquals("", host.run("tick 99"));
        assertEquals("[Steve] Please register with /register <password> <password>.\n", host.run("tick"));
        // In order: block and entity use are stopped, mismatched and three-character passwords are
        // refused, registration logs the player in and unblocks him, no reminder follows, and a
        // rejoin in the same start logs in from the session.
        assertEquals("""
                [host] Steve right-clicks a block: stopped (FAIL)
                [host] Steve right-clicks an entity: stopped (FAIL)
                [Steve] The passwords do not match.
                [Steve] The password must be at least 4 characters long.
                [Steve] Logged in. Welcome!
                [host] Steve right-clicks a block: the game goes on
                [broadcast] Steve left the game
                [broadcast] Steve joined the game
                [Steve] Logged in. Welcome!
                [Steve] You were logged in automatically.
                """, host.run("useblock Steve", "useentity Steve", "Steve: /register abcd abce", "Steve: /register abc abc",
                "Steve: /register abcd abcd", "useblock Steve", "tick 100", "quit Steve", "join Steve"));
        // A new start keeps the account on disk but no session.
        assertEquals("""
                [broadcast] Steve joined the game
                [Steve] Please log in with /login <password>.
                [Steve] Wrong password.
                [Steve] Logged in. Welcome!
                """, Host.start(loader).run("join Steve", "tick 100", "Steve: /login abce", "Steve: /login abcd", "tick 100"));
    }

    @Test
    void commandsRefuseWhileOffWhenLoggedInAndForATakenName() throws Exception {
        TestFiles.wipe();
        Host off = Host.start("fabric");
        off.run("join Steve");
        // Without main.properties auth is off, so both commands answer that they are disabled.
        assertEquals("[Steve] Registration is disabled on this server.\n[Steve] Login is disabled on this server.\n",
                off.run("Steve: /register abcd abcd", "Steve: /login abcd"));
        // With the session timeout at -1, the rejoin is not logged in automatically, as the /login
        // that succeeds below shows.
        TestFiles.write("main.properties", "auth_enabled=true", "auth_session_timeout_seconds=-1");
        Host on = Host.start("fabric");
        on.run("join Steve", "join Alex", "Steve: /register abcd abcd", "quit Steve", "join Steve");
        // Alex has no account, and his /login answers Wrong password.
        assertEquals("""
                [Steve] This name is already registered. Use /login instead.
                [Steve] Logged in. Welcome!
                [Steve] You are already logged in.
                [Alex] Wrong password.
                """, on.run("Steve: /register abcd abcd", "Steve: /login abcd", "Steve: /login abcd", "Alex: /login abcd"));
    }

    /** The packet mixin, shared by both loaders: only /login and /register get through before login. */
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void chatCommandsAndMovesAreRefusedUntilLoggedIn(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "auth_enabled=true");
        Host host = Host.start(loader);
        // Alex registers so that /msg has a logged-in target; Steve joins without logging in.
        host.run("join Alex", "Alex: /register abcd abcd", "join Steve");
        // Chat and /msg are refused, the move is dropped without a message, and who still shows
        // Steve at the origin. After /register both messages go through.
        assertEquals("""
                [Steve] You must log in first.
                [Steve] You must log in first.
                [who] Steve at 0.00,0.00,0.00 facing 0/0, vehicle none, pose STANDING, team none, sleeping false, skin none, online
                [Steve] Logged in. Welcome!
                [broadcast] <Steve> hi
                [Steve] [me -> Alex] hi
                [Alex] [Steve -> me] hi
                """, host.run("Steve: hi", "Steve: /msg Alex hi", "move Steve 5 64 5", "who Steve", "Steve: /register abcd abcd",
                "Steve: hi", "Steve: /msg Alex hi"));
    }
}
