package com.dornelor.myutilitiesplus.feature.sleep;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MUPConfig;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class SleepTest {
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void lyingDownBroadcastsTheSleepStatus(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "sleep_percentage=100");
        Host host = Host.start(loader);
        host.run("join Steve", "join Alex", "join Sam");
        assertEquals("[broadcast] 1/3 players sleeping (3 needed)\n", host.run("sleep Steve"));
    }

    /** The game asks with 100%, which the mixin must ignore for sleep_percentage. */
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void sleepStatusMixinFollowsSleepPercentage(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "sleep_percentage=50");
        MUPConfig.load();
        Object mixin = Class.forName("com.dornelor.myutilitiesplus." + loader + ".mixin.SleepStatusMixin").getConstructor().newInstance();
        assertEquals(List.of(false, false, true), List.of(enough(mixin, 0, 0), enough(mixin, 4, 1), enough(mixin, 4, 2)));
    }

    private static boolean enough(Object mixin, int active, int sleeping) throws Exception {
        for (String name : List.of("activePlayers", "sleepingPlayers")) {
            Field field = mixin.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(mixin, name.startsWith("active") ? active : sleeping);
        }
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("areEnoughSleeping", true);
        TestFiles.handle(mixin, "checkEnoughSleeping", 100, cir);
        return cir.getReturnValue();
    }
}
