package com.dornelor.myutilitiesplus.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.neoforge.MyUtilitiesPlusNeoForge;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class GuiMixinTest {
    private static final String HINT = "Press Left Shift to dismount";
    private final ServerPlayer steve = TestFiles.player("Steve", "127.0.0.1");

    private static Object gui(String loader) throws Exception {
        return Class.forName("com.dornelor.myutilitiesplus." + loader + ".mixin.GuiMixin").getConstructor().newInstance();
    }

    private static ArmorStand stand(String name) {
        ArmorStand stand = new ArmorStand(EntityType.ARMOR_STAND, null);
        stand.setCustomName(Component.literal(name));
        return stand;
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void foodOverlayTintsSaturationPreviewsHeldFoodAndFillsExhaustion(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "food_hud_saturation_enabled=true");
        MUPConfig.load();
        steve.getFoodData().setFoodLevel(10);
        steve.getFoodData().setSaturation(3.0F);
        steve.getFoodData().setExhaustion(2.0F);
        steve.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new Item(new Item.Properties()
                .food(new FoodProperties(5, 6.0F, false, 1.6F, List.of())))));
        assertEquals(List.of(
                "fill 91,50 to 100,59 #99ffff55", "fill 83,50 to 92,59 #99ffff55", // saturation 3
                "fill 51,50 to 60,59 #b055ff55", "fill 43,50 to 52,59 #b055ff55", "fill 35,50 to 44,59 #b055ff55", // food 10 -> 15
                "fill 75,50 to 84,59 #b0ffff55", "fill 67,50 to 76,59 #b0ffff55", "fill 59,50 to 68,59 #b0ffff55", // saturation -> 9
                "fill 19,60 to 100,62 #ff202020", "fill 19,60 to 60,62 #ffffaa00"), // exhaustion 2 of 4
                drawFood(loader));

        TestFiles.write("main.properties", "food_hud_saturation_enabled=false");
        MUPConfig.load();
        assertEquals(List.of(), drawFood(loader));
    }

    private List<String> drawFood(String loader) throws Exception {
        GuiGraphics graphics = new GuiGraphics();
        TestFiles.handle(gui(loader), "mup$renderFoodSaturationOverlay", graphics, steve, 50, 100, new CallbackInfo("renderFood", false));
        return graphics.drawn;
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void vehicleHealthAndDismountHintHideOnlyOnAMupSeat(String loader) throws Exception {
        TestFiles.wipe();
        Object gui = gui(loader);
        Minecraft.getInstance().player = steve;
        try {
            assertEquals(List.of(false, false), hidden(gui, HINT));
            steve.startRiding(TestFiles.player("Alex", "127.0.0.2"), true);
            assertEquals(List.of(false, false), hidden(gui, HINT));
            steve.startRiding(stand("seat"), true);
            assertEquals(false, hidden(gui, HINT).get(1));
            steve.startRiding(stand("mup_seat_1"), true);
            assertEquals(List.of(true, true), hidden(gui, HINT));
            assertEquals(List.of(true, false), hidden(gui, "Now playing: Cat"));
        } finally {
            Minecraft.getInstance().player = null;
        }
    }

    private static List<Boolean> hidden(Object gui, String overlay) throws Exception {
        CallbackInfo health = new CallbackInfo("renderVehicleHealth", true);
        CallbackInfo hint = new CallbackInfo("setOverlayMessage", true);
        TestFiles.handle(gui, "onRenderVehicleHealth", new GuiGraphics(), health);
        TestFiles.handle(gui, "onSetOverlayMessage", Component.literal(overlay), false, hint);
        return List.of(health.isCancelled(), hint.isCancelled());
    }

    @Test
    void neoForgeCancelsOnlyTheVehicleHealthLayerWhileOnAnArmorStand() {
        TestFiles.wipe();
        Minecraft.getInstance().player = steve;
        try {
            assertEquals(List.of(false, false), layersCancelled());
            steve.startRiding(stand("mup_seat_1"), true);
            assertEquals(List.of(true, false), layersCancelled());
        } finally {
            Minecraft.getInstance().player = null;
        }
    }

    private static List<Boolean> layersCancelled() {
        return List.of(VanillaGuiLayers.VEHICLE_HEALTH, VanillaGuiLayers.FOOD_LEVEL).stream().map(layer -> {
            RenderGuiLayerEvent.Pre event = new RenderGuiLayerEvent.Pre(new GuiGraphics(), layer);
            MyUtilitiesPlusNeoForge.ClientGameEvents.onRenderGuiLayer(event);
            return event.isCanceled();
        }).toList();
    }
}
