/*
 * Tests behaviour alongside other mods. An AppleSkin host blanks the food tooltip, and it stays
 * blank after a reload. FTB Ranks and FTB Teams decorate the chat name and tab list. Swapping
 * CompatChecker.MOD_PRESENCE_CHECK decides which mods count as present, and applyOverrides changes
 * the config flags to match. That predicate is static, shared state, so the last test restores it
 * and reloads the config in finally.
 */
package com.dornelor.myutilitiesplus.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.config.MotdConfig;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class CompatTest {
    @Test
    void appleSkinSwitchesTheFoodTooltipOffAlsoAfterAReload() throws Exception {
        TestFiles.wipe();
        Host host = Host.start("neoforge", "appleskin");
        // A 0x0 tooltip means nothing is drawn.
        assertEquals("[tooltip] 0x0\n", host.run("tooltip 5 6.0"));
        assertTrue(host.run("join Steve op", "Steve: /mu reload", "tooltip 5 6.0").endsWith("[Steve] My Utilities+ config reloaded.\n[tooltip] 0x0\n"));
    }

    /** FTB Ranks and FTB Teams, reached by reflection, decorate the chat name and fill the tab-list row. */
    @Test
    void rankPrefixInChatAndTeamInAFullTabListRow() throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "chat_format_enabled=true");
        // FULL mode uses the row format, where {team} and {name} are replaced per player.
        TestFiles.write("playerlist.properties", "player_list_mode=FULL", "player_list_row_format=[{team}] {name}");
        Host host = Host.start("fabric", "ftbranks", "ftbteams");
        host.run("join Steve", "rank Steve [Admin]", "team Steve Red");
        assertEquals("""
                [broadcast] <[Admin] Steve> hi
                [Steve tab list] header: My Utilities+ | footer: Online: 1/20
                [Steve tab list] row Steve: [Red] [Admin] Steve
                """, host.run("Steve: hi", "tick 32"));
    }

    @Test
    void chatHeadsSwitchesChatIconsOffMiniMotdLeavesThemAndRankTeamModsWithoutEntriesGivePlainNames() throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "chat_icon_enabled=true", "food_indicator_enabled=true");
        // Saved so the finally block can restore the predicate for other tests.
        Predicate<String> before = CompatChecker.MOD_PRESENCE_CHECK;
        ServerPlayer steve = TestFiles.player("Steve", "127.0.0.1");
        Component name = Component.literal("Steve");
        try {
            MUPConfig.load();
            // With only MiniMOTD present, both flags stay on. Ranks and teams are absent, so the
            // name comes back as the same object and the team is "".
            CompatChecker.MOD_PRESENCE_CHECK = id -> id.startsWith("minimotd");
            CompatChecker.applyOverrides();
            assertEquals(List.of(true, true), List.of(MUPConfig.isChatIconEnabled(), MUPConfig.isFoodIndicatorEnabled()));
            assertSame(name, RankIntegration.formatName(steve, name));
            assertEquals("", TeamIntegration.getShortName(steve));

            // Chat Heads turns the chat icon off and leaves the food indicator on.
            CompatChecker.MOD_PRESENCE_CHECK = "chat_heads"::equals;
            CompatChecker.applyOverrides();
            assertEquals(List.of(false, true), List.of(MUPConfig.isChatIconEnabled(), MUPConfig.isFoodIndicatorEnabled()));

            // Reported present, with no rank or team for the player.
            CompatChecker.MOD_PRESENCE_CHECK = id -> true;
            assertSame(name, RankIntegration.formatName(steve, name));
            assertEquals("", TeamIntegration.getShortName(steve));
        } finally {
            CompatChecker.MOD_PRESENCE_CHECK = before;
            // Resets the MOTD switch and reloads the config so later tests start from the
            // defaults.
            MotdConfig.overrideEnabled(true);
            MUPConfig.load();
        }
    }
}
