/*
 * Keeps the player model out of its seated pose while the player rides an armor stand named with
 * the "mup_lay_" prefix. It clears the riding flag inherited from HumanoidModel at the start of
 * setupAnim, before the animation code reads it. The limbs are then posed without the sitting
 * layout, and the lay-down rotation in the entity renderer turns that pose flat.
 */
package com.dornelor.myutilitiesplus.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public class PlayerModelMixin<T extends LivingEntity> extends HumanoidModel<T> {

    /**
     * This constructor exists only to satisfy extending HumanoidModel, which gives access to
     * riding.
     */
    public PlayerModelMixin(ModelPart modelPart) {
        super(modelPart);
    }

    /**
     * The injection must be at HEAD: at RETURN the limbs would already be posed from the riding
     * flag, and clearing it would change nothing for this frame.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("HEAD"))
    private void onSetupAnim(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (livingEntity instanceof Player player) {
            if (player.getVehicle() instanceof ArmorStand armorStand) {
                if (armorStand.getCustomName() != null && armorStand.getCustomName().getString().startsWith("mup_lay_")) {
                    // Don't use the sitting pose while laying down
                    this.riding = false;
                }
            }
        }
    }
}
