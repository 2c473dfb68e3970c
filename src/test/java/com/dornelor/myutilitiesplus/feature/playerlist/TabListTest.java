package com.dornelor.myutilitiesplus.feature.playerlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MotdConfig;
import com.dornelor.myutilitiesplus.config.PlayerListConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class TabListTest {
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void fullSendsHeaderAndFooterEvery32TicksAndSimpleSendsNone(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("playerlist.properties", "player_list_mode=FULL");
        Host host = Host.start(loader);
        host.run("join Steve", "join Alex");
        assertEquals("", host.run("tick 31"));
        assertEquals(tabLists("2/20"), host.run("tick"));

        TestFiles.write("motd.properties", "motd_fake_player_count_mode=FIXED_PLUS", "motd_fake_online=40", "motd_fake_max=500");
        MotdConfig.load();
        assertEquals(tabLists(MotdConfig.computeDisplayedOnline(2) + "/500"), joinAndTick(loader));

        TestFiles.write("playerlist.properties", "player_list_mode=SIMPLE");
        assertEquals("", joinAndTick(loader));
    }

    private static String joinAndTick(String loader) throws Exception {
        Host host = Host.start(loader);
        host.run("join Steve", "join Alex");
        return host.run("tick 32");
    }

    private static String tabLists(String count) {
        return "[Steve tab list] header: My Utilities+ | footer: Online: " + count + "\n"
                + "[Alex tab list] header: My Utilities+ | footer: Online: " + count + "\n";
    }

    @Test
    void rowTextFollowsTheMode() throws Exception {
        TestFiles.wipe();
        ServerPlayer steve = TestFiles.player("Steve", "127.0.0.1");
        Component vanilla = Component.literal("vanilla");
        TestFiles.write("playerlist.properties", "player_list_mode=DISABLED");
        PlayerListConfig.load();
        assertSame(vanilla, PlayerListManager.buildTabListName(steve, vanilla));
        for (Object mixin : new Object[] {new com.dornelor.myutilitiesplus.fabric.mixin.ServerPlayerMixin(),
                new com.dornelor.myutilitiesplus.neoforge.mixin.ServerPlayerMixin()}) {
            CallbackInfoReturnable<Component> cir = new CallbackInfoReturnable<>("getTabListDisplayName", true, vanilla);
            TestFiles.handle(mixin, "mup$customizeTabListName", cir);
            assertSame(vanilla, cir.getReturnValue());
        }

        TestFiles.write("playerlist.properties", "player_list_mode=SIMPLE");
        PlayerListConfig.load();
        assertEquals("Steve", PlayerListManager.buildTabListName(steve, vanilla).getString());

        TestFiles.write("playerlist.properties", "player_list_mode=FULL", "player_list_row_format=[{team}] &a{name} {ping}ms");
        PlayerListConfig.load();
        assertEquals("[] Steve 0ms", PlayerListManager.buildTabListName(steve, vanilla).getString());
    }
}
