/*
 * Holds back movement, action, chat and command packets from players whose UUID AuthManager does
 * not report as authenticated, and counts action, chat and command packets from authenticated
 * players as activity for AfkManager. Each handler checks at HEAD, before vanilla processing,
 * using the shadowed player of this connection. Of these packets, only login and register commands
 * get through for an unauthenticated player.
 */
package com.dornelor.myutilitiesplus.mixin;

import com.dornelor.myutilitiesplus.auth.AuthManager;
import com.dornelor.myutilitiesplus.feature.afk.AfkManager;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundChatPacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public class ServerPlayNetworkHandlerMixin {

    @Shadow public ServerPlayer player;

    @Inject(method = "handleMovePlayer", at = @At("HEAD"), cancellable = true)
    private void onPlayerMove(ServerboundMovePlayerPacket packet, CallbackInfo ci) {
        if (!AuthManager.isAuthenticated(player.getUUID())) {
            ci.cancel();
            // Teleporting to the server-side position sends that position back to the client, so a
            // client-side move snaps back rather than drifting.
            player.teleportTo(player.getX(), player.getY(), player.getZ());
        }
    }

    @Inject(method = "handlePlayerAction", at = @At("HEAD"), cancellable = true)
    private void onPlayerAction(ServerboundPlayerActionPacket packet, CallbackInfo ci) {
        if (!AuthManager.isAuthenticated(player.getUUID())) {
            ci.cancel();
        } else {
            AfkManager.resetActivity(player);
        }
    }

    @Inject(method = "handleChat", at = @At("HEAD"), cancellable = true)
    private void onPlayerChat(ServerboundChatPacket packet, CallbackInfo ci) {
        if (!AuthManager.isAuthenticated(player.getUUID())) {
            player.sendSystemMessage(Component.translatable("mup.auth.must_login_first"));
            ci.cancel();
        } else {
            AfkManager.resetActivity(player);
        }
    }

    @Inject(method = "handleChatCommand", at = @At("HEAD"), cancellable = true)
    private void onPlayerCommand(ServerboundChatCommandPacket packet, CallbackInfo ci) {
        if (!AuthManager.isAuthenticated(player.getUUID())) {
            // Only the first word, lowercased, is compared: "Login abc" yields "login" and passes,
            // while "logins" or an empty command is blocked with the message.
            String command = packet.command().split(" ")[0].toLowerCase();
            if (!command.equals("login") && !command.equals("register")) {
                player.sendSystemMessage(Component.translatable("mup.auth.must_login_first"));
                ci.cancel();
            }
        } else {
            AfkManager.resetActivity(player);
        }
    }
}
