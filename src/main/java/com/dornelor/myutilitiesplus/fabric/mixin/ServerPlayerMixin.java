/*
 * Replaces a server player's tab-list display name with the one PlayerListManager builds, but only
 * while PlayerListConfig reports the feature as active.
 */
package com.dornelor.myutilitiesplus.fabric.mixin;

import com.dornelor.myutilitiesplus.config.PlayerListConfig;
import com.dornelor.myutilitiesplus.feature.playerlist.PlayerListManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public class ServerPlayerMixin {
    @Inject(method = "getTabListDisplayName", at = @At("RETURN"), cancellable = true)
    private void mup$customizeTabListName(CallbackInfoReturnable<Component> cir) {
        if (!PlayerListConfig.isActive()) return;
        ServerPlayer self = (ServerPlayer)(Object)this;
        // This runs at RETURN, so the vanilla result is passed to buildTabListName as its base.
        // When the feature is inactive, the vanilla value is left untouched.
        cir.setReturnValue(PlayerListManager.buildTabListName(self, cir.getReturnValue()));
    }
}
