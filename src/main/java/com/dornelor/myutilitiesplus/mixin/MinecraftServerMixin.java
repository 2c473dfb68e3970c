/*
 * Passes the server's status reply through MotdManager.customize after getStatus has built it, so
 * that ping answers carry the customized version.
 */
package com.dornelor.myutilitiesplus.mixin;

import com.dornelor.myutilitiesplus.feature.motd.MotdManager;

import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MinecraftServer.class)
public class MinecraftServerMixin {
    /** The status a server-list ping answers; it is null until the server builds its first one. */
    @Inject(method = "getStatus", at = @At("RETURN"), cancellable = true)
    private void mup$customizeStatus(CallbackInfoReturnable<ServerStatus> cir) {
        // Skipping null keeps customize from being called before any status exists. In that case
        // the null is returned unchanged.
        if (cir.getReturnValue() != null) {
            cir.setReturnValue(MotdManager.customize(cir.getReturnValue()));
        }
    }
}
