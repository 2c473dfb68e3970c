/*
 * Replaces the server's sleeping-player threshold with MUPConfig.getSleepPercentage, ignoring the
 * percentage the game passes in. The normal check is cancelled at HEAD and recomputed from the
 * shadowed activePlayers and sleepingPlayers counts. The deep-sleep check keeps its vanilla body
 * but receives the configured percentage as its argument.
 */
package com.dornelor.myutilitiesplus.neoforge.mixin;

import com.dornelor.myutilitiesplus.config.MUPConfig;

import net.minecraft.server.players.SleepStatus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SleepStatus.class)
public class SleepStatusMixin {

    @Shadow private int activePlayers;

    @Shadow private int sleepingPlayers;

    @Inject(method = "areEnoughSleeping", at = @At("HEAD"), cancellable = true)
    private void checkEnoughSleeping(int requiredSleepPercentage, CallbackInfoReturnable<Boolean> cir) {
        // With no active players, this returns false and avoids dividing by zero below.
        if (this.activePlayers == 0) {
            cir.setReturnValue(false);
            return;
        }

        int requiredPercentage = MUPConfig.getSleepPercentage();
        // Integer division truncates: 1 of 3 sleeping gives 33, so a 34% setting needs a second
        // sleeper.
        int currentPercentage = (this.sleepingPlayers * 100) / this.activePlayers;

        cir.setReturnValue(currentPercentage >= requiredPercentage);
    }

    /** The game asks areEnoughDeepSleeping with its own percentage too; it gets the configured one. */
    @ModifyVariable(method = "areEnoughDeepSleeping", at = @At("HEAD"), argsOnly = true)
    private int mup$deepSleepPercentage(int requiredSleepPercentage) {
        return MUPConfig.getSleepPercentage();
    }
}
