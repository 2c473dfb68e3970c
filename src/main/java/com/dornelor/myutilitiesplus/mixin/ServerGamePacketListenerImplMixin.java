/*
 * Replaces the message argument of the leave broadcast in removePlayerFromWorld with the result of
 * JoinLeaveMessages.leave.
 */
package com.dornelor.myutilitiesplus.mixin;

import com.dornelor.myutilitiesplus.feature.joinleave.JoinLeaveMessages;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(ServerGamePacketListenerImpl.class)
public class ServerGamePacketListenerImplMixin {
    /**
     * Shadowed so the handler can see the leaving player, since a ModifyArg handler receives only
     * the argument it changes.
     */
    @Shadow public ServerPlayer player;

    /** The vanilla leave line, as removePlayerFromWorld broadcasts it, goes through JoinLeaveMessages.leave. */
    @ModifyArg(method = "removePlayerFromWorld", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/players/PlayerList;broadcastSystemMessage(Lnet/minecraft/network/chat/Component;Z)V"), index = 0)
    private Component mup$leaveMessage(Component message) {
        // The overlay flag and the broadcast call itself stay vanilla; only the message is
        // replaced.
        return JoinLeaveMessages.leave(player, message);
    }
}
