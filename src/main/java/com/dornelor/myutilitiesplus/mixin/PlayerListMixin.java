/*
 * Redirects the system-message broadcast inside PlayerList.placeNewPlayer so that
 * JoinLeaveMessages.join can rewrite the join line.
 */
package com.dornelor.myutilitiesplus.mixin;

import com.dornelor.myutilitiesplus.feature.joinleave.JoinLeaveMessages;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(PlayerList.class)
public class PlayerListMixin {
    /** The vanilla join line, as placeNewPlayer broadcasts it, goes through JoinLeaveMessages.join. */
    @Redirect(method = "placeNewPlayer", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/players/PlayerList;broadcastSystemMessage(Lnet/minecraft/network/chat/Component;Z)V"))
    private void mup$joinMessage(PlayerList playerList, Component message, boolean overlay,
                                 Connection connection, ServerPlayer player, CommonListenerCookie cookie) {
        // The parameters after overlay are placeNewPlayer's own arguments, which Mixin passes to a
        // redirect handler; that is how the handler gets the joining player. The overlay flag is
        // passed on unchanged.
        playerList.broadcastSystemMessage(JoinLeaveMessages.join(player, message), overlay);
    }
}
