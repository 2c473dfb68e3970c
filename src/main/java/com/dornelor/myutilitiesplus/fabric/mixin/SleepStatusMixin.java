package com.dornelor.myutilitiesplus.fabric.mixin;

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

    /**
     * The server's requiredSleepPercentage argument is ignored entirely.
     */
    @Inject(method = "areEnoughSleeping", at = @At("HEAD"), cancellable = true)
    private void checkEnoughSleeping(int requiredSleepPercentage, CallbackInfoReturnable<Boolean> cir) {
        // No active players
        if (this.activePlayers == 0) {
            // Zero active players never counts as enough, which also avoids dividing by zero
            // below.
            cir.setReturnValue(false);
            return;
        }

        // Grab our config percentage
        int requiredPercentage = MUPConfig.getSleepPercentage();
        // Integer division floors: 1 of 3 sleeping gives 33, so a 34% setting needs two sleepers.
        int currentPercentage = (this.sleepingPlayers * 100) / this.activePlayers;

        // Bypass the requiredSleepPercentage passed by the server and use our config
        cir.setReturnValue(currentPercentage >= requiredPercentage);
    }

    /** The game asks areEnoughDeepSleeping with its own percentage too; it gets the configured one. */
    @ModifyVariable(method = "areEnoughDeepSleeping", at = @At("HEAD"), argsOnly = true)
    private int mup$deepSleepPercentage(int requiredSleepPercentage) {
        return MUPConfig.getSleepPercentage();
    }
}
