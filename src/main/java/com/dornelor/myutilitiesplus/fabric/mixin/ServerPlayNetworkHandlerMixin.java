package com.dornelor.myutilitiesplus.fabric.mixin;

import com.dornelor.myutilitiesplus.auth.AuthManager;
import com.dornelor.myutilitiesplus.feature.afk.AfkManager;

import net.minecraft.class_2561;
import net.minecraft.class_2797;
import net.minecraft.class_2828;
import net.minecraft.class_2846;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7472;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class ServerPlayNetworkHandlerMixin {

    @Shadow public class_3222 field_14140;

    @Inject(method = "handleMovePlayer", at = @At("HEAD"), cancellable = true)
    private void onPlayerMove(class_2828 packet, CallbackInfo ci) {
        if (!AuthManager.isAuthenticated(field_14140.method_5667())) {
            ci.cancel();
            // The move packet is dropped, and the player is set back to their own current
            // server-side coordinates.
            field_14140.method_5859(field_14140.method_23317(), field_14140.method_23318(), field_14140.method_23321());
        }
    }

    @Inject(method = "handlePlayerAction", at = @At("HEAD"), cancellable = true)
    private void onPlayerAction(class_2846 packet, CallbackInfo ci) {
        if (!AuthManager.isAuthenticated(field_14140.method_5667())) {
            // Actions are dropped silently, unlike chat, which sends a message.
            ci.cancel();
        } else {
            // Only packets from authenticated players count as activity for AFK tracking.
            AfkManager.resetActivity(field_14140);
        }
    }

    @Inject(method = "handleChat", at = @At("HEAD"), cancellable = true)
    private void onPlayerChat(class_2797 packet, CallbackInfo ci) {
        if (!AuthManager.isAuthenticated(field_14140.method_5667())) {
            field_14140.method_43496(class_2561.method_43471("mup.auth.must_login_first"));
            ci.cancel();
        } else {
            AfkManager.resetActivity(field_14140);
        }
    }

    @Inject(method = "handleChatCommand", at = @At("HEAD"), cancellable = true)
    private void onPlayerCommand(class_7472 packet, CallbackInfo ci) {
        if (!AuthManager.isAuthenticated(field_14140.method_5667())) {
            // Only the first space-separated token is checked, case-insensitively. "LOGIN pw"
            // passes; a leading space yields "" and is blocked.
            String command = packet.comp_808().split(" ")[0].toLowerCase();
            // Login and register go through unauthenticated, and they do not reset AFK activity.
            if (!command.equals("login") && !command.equals("register")) {
                field_14140.method_43496(class_2561.method_43471("mup.auth.must_login_first"));
                ci.cancel();
            }
        } else {
            AfkManager.resetActivity(field_14140);
        }
    }
}
