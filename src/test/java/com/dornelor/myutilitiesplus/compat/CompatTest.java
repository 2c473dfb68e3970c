package com.dornelor.myutilitiesplus.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MUPConfig;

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
        assertEquals("[tooltip] 0x0\n", host.run("tooltip 5 6.0"));
        assertTrue(host.run("join Steve op", "Steve: /mu reload", "tooltip 5 6.0").endsWith("[Steve] My Utilities+ config reloaded.\n[tooltip] 0x0\n"));
    }

    @Test
    void chatHeadsSwitchesChatIconsOffMiniMotdChangesNothingAndAbsentRankTeamModsGivePlainNames() throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "chat_icon_enabled=true", "food_indicator_enabled=true");
        Predicate<String> before = CompatChecker.MOD_PRESENCE_CHECK;
        ServerPlayer steve = TestFiles.player("Steve", "127.0.0.1");
        Component name = Component.literal("Steve");
        try {
            MUPConfig.load();
            CompatChecker.MOD_PRESENCE_CHECK = id -> id.startsWith("minimotd");
            CompatChecker.applyOverrides();
            assertEquals(List.of(true, true), List.of(MUPConfig.isChatIconEnabled(), MUPConfig.isFoodIndicatorEnabled()));
            assertSame(name, RankIntegration.formatName(steve, name));
            assertEquals("", TeamIntegration.getShortName(steve));

            CompatChecker.MOD_PRESENCE_CHECK = "chat_heads"::equals;
            CompatChecker.applyOverrides();
            assertEquals(List.of(false, true), List.of(MUPConfig.isChatIconEnabled(), MUPConfig.isFoodIndicatorEnabled()));

            // Reported present, but their classes are missing.
            CompatChecker.MOD_PRESENCE_CHECK = id -> true;
            assertSame(name, RankIntegration.formatName(steve, name));
            assertEquals("", TeamIntegration.getShortName(steve));
        } finally {
            CompatChecker.MOD_PRESENCE_CHECK = before;
            MUPConfig.load();
        }
    }
}
