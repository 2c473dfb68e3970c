/*
 * Lays a player flat while they ride an armor stand whose custom name starts with "mup_lay_". It
 * runs when the vanilla rotation setup returns, so its translations and rotation are stacked on
 * top of the body rotation already applied to the pose stack.
 */
package com.dornelor.myutilitiesplus.fabric.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public class LivingEntityRendererMixin<T extends LivingEntity> {

    @Inject(method = "setupRotations(Lnet/minecraft/world/entity/LivingEntity;Lcom/mojang/blaze3d/vertex/PoseStack;FFFF)V", at = @At("RETURN"))
    private void onSetupRotations(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks, float scale, CallbackInfo ci) {
        if (entity instanceof Player player) {
            if (player.getVehicle() instanceof ArmorStand armorStand) {
                if (armorStand.getCustomName() != null && armorStand.getCustomName().getString().startsWith("mup_lay_")) {
                    // Rotate the player flat onto their back
                    float heightOffset = entity.getBbHeight() / 2.0F;
                    float yOffset = 0.2F;
                    poseStack.translate(0, yOffset, 0);
                    // Order matters: lift by 0.2, tip backward 90 degrees about X, then shift by
                    // half the bounding-box height along the rotated axis. For a 1.8-tall player
                    // that last shift is 0.9 along the body's length.
                    poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
                    poseStack.translate(0, -heightOffset, 0);                }
            }
        }
    }
}
