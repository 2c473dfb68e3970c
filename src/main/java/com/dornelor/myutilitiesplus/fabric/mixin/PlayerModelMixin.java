package com.dornelor.myutilitiesplus.fabric.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_591.class)
public class PlayerModelMixin<T extends class_1309> extends class_572<T> {

    /**
     * This constructor exists only to satisfy extending class_572, which gives access to
     * field_3449.
     */
    public PlayerModelMixin(class_630 modelPart) {
        super(modelPart);
    }

    /**
     * Clearing at HEAD means the rest of setupAnim sees the flag off; only "mup_lay_" names are
     * affected.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("HEAD"))
    private void onSetupAnim(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        if ((Object) livingEntity instanceof class_1657 player) {
            if (player.method_5854() instanceof class_1531 armorStand) {
                if (armorStand.method_5797() != null && armorStand.method_5797().getString().startsWith("mup_lay_")) {
                    // Don't use the sitting pose while laying down
                    this.field_3449 = false;
                }
            }
        }
    }
}
