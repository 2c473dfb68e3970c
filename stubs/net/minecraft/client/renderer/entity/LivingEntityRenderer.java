// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> {
    protected M model;

    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    /** Nothing is drawn: a rider's model sits, the pose gets the entity's rotations, then the model its animation. */
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack) {
        model.riding = entity.isPassenger();
        setupRotations(entity, poseStack, 0.0F, entityYaw, partialTicks, 1.0F);
        model.setupAnim(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }

    protected void setupRotations(T entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
    }
}
