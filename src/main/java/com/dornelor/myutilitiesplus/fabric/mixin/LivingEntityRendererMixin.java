package com.dornelor.myutilitiesplus.fabric.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public class LivingEntityRendererMixin<T extends class_1309> {

    /**
     * Runs at RETURN so these transforms stack on top of the vanilla rotations.
     */
    @Inject(method = "setupRotations(Lnet/minecraft/world/entity/LivingEntity;Lcom/mojang/blaze3d/vertex/PoseStack;FFFF)V", at = @At("RETURN"))
    private void onSetupRotations(T entity, class_4587 poseStack, float ageInTicks, float rotationYaw, float partialTicks, float scale, CallbackInfo ci) {
        if ((Object) entity instanceof class_1657 player) {
            if (player.method_5854() instanceof class_1531 armorStand) {
                if (armorStand.method_5797() != null && armorStand.method_5797().getString().startsWith("mup_lay_")) {
                    // Rotate the player flat onto their back
                    float heightOffset = entity.method_17682() / 2.0F;
                    float yOffset = 0.2F;
                    // These three calls must stay in order, since each translate works in the
                    // frame left by the previous one. For height 1.8 the final shift is 0.9.
                    poseStack.method_22904(0, yOffset, 0);
                    poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
                    poseStack.method_22904(0, -heightOffset, 0);                }
            }
        }
    }
}
