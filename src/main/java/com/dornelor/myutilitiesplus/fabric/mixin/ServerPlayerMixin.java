package com.dornelor.myutilitiesplus.fabric.mixin;

import com.dornelor.myutilitiesplus.config.PlayerListConfig;
import com.dornelor.myutilitiesplus.feature.playerlist.PlayerListManager;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public class ServerPlayerMixin {
    /**
     * Runs at RETURN so buildTabListName receives the vanilla result to wrap. With config
     * inactive, the vanilla value stays.
     */
    @Inject(method = "getTabListDisplayName", at = @At("RETURN"), cancellable = true)
    private void mup$customizeTabListName(CallbackInfoReturnable<class_2561> cir) {
        if (!PlayerListConfig.isActive()) return;
        class_3222 self = (class_3222)(Object)this;
        cir.setReturnValue(PlayerListManager.buildTabListName(self, cir.getReturnValue()));
    }
}
