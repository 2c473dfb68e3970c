/*
 * Lays a player flat when they ride an armor stand whose custom name starts with "mup_lay_". The
 * transforms are added to the pose stack at RETURN of the vanilla rotation setup, so they stack on
 * top of its body yaw and apply to the whole model drawn afterward. Other entities and other armor
 * stands render unchanged.
 */
package com.dornelor.myutilitiesplus.neoforge.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public class LivingEntityRendererMixin<T extends LivingEntity> {
    @Inject(method = "setupRotations(Lnet/minecraft/world/entity/LivingEntity;Lcom/mojang/blaze3d/vertex/PoseStack;FFFF)V", at = @At("RETURN"))
    private void onSetupRotations(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks, float scale, CallbackInfo ci) {
        if (entity instanceof Player player && player.getVehicle() instanceof ArmorStand armorStand) {
            // The custom name is null-checked first because unnamed armor stands have none.
            if (armorStand.getCustomName() != null && armorStand.getCustomName().getString().startsWith("mup_lay_")) {
                // Lay the player down: lift slightly, tip back 90 degrees,
                // then shift by half the body height along the rotated axis
                float halfHeight = entity.getBbHeight() / 2.0F;
                float groundClearance = 0.2F;
                
                poseStack.translate(0.0, groundClearance, 0.0);
                // Order matters: the rotation comes after the lift, and the following translate
                // then runs along the rotated axis. For a 1.8-tall bounding box, this shifts the
                // model by 0.9.
                poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
                poseStack.translate(0.0, -halfHeight, 0.0);
            }
        }
    }
}
