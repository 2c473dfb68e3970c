package com.dornelor.myutilitiesplus.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.mixin.PlayerModelMixin;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class LayPoseTest {
    private final LivingEntity steve = TestFiles.player("Steve", "127.0.0.1");

    /** Puts the rider on a fresh stand with that name ("" for none), or on nothing for null. */
    private static void seat(LivingEntity rider, String name) {
        rider.stopRiding();
        if (name == null) return;
        ArmorStand stand = new ArmorStand(EntityType.ARMOR_STAND, null);
        if (!name.isEmpty()) stand.setCustomName(Component.literal(name));
        rider.startRiding(stand, true);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void rendererLaysDownOnlyAPlayerOnALayStand(String loader) throws Exception {
        TestFiles.wipe();
        Object renderer = Class.forName("com.dornelor.myutilitiesplus." + loader + ".mixin.LivingEntityRendererMixin")
                .getConstructor().newInstance();
        List<Boolean> turned = new ArrayList<>();
        for (String name : new String[] {null, "", "mup_seat_1", "mup_lay_1"}) {
            seat(steve, name);
            turned.add(turned(renderer, steve));
        }
        assertEquals(List.of(false, false, false, true), turned);
        LivingEntity notAPlayer = new ArmorStand(EntityType.ARMOR_STAND, null);
        seat(notAPlayer, "mup_lay_1");
        assertEquals(false, turned(renderer, notAPlayer));
    }

    private static boolean turned(Object renderer, LivingEntity entity) throws Exception {
        PoseStack pose = new PoseStack();
        TestFiles.handle(renderer, "onSetupRotations", entity, pose, 0F, 0F, 0F, 1F, new CallbackInfo("setupRotations", false));
        return !pose.pose().equals(new Matrix4f());
    }

    @Test
    void playerModelDropsTheSittingPoseOnlyOnALayStand() throws Exception {
        TestFiles.wipe();
        PlayerModelMixin<LivingEntity> model = new PlayerModelMixin<>(new ModelPart());
        List<Boolean> riding = new ArrayList<>();
        for (String name : new String[] {"mup_seat_1", "mup_lay_1"}) {
            seat(steve, name);
            model.riding = true;
            TestFiles.handle(model, "onSetupAnim", steve, 0F, 0F, 0F, 0F, 0F, new CallbackInfo("setupAnim", false));
            riding.add(model.riding);
        }
        assertEquals(List.of(true, false), riding);
    }
}
