package com.dornelor.myutilitiesplus.neoforge.mixin;

import com.dornelor.myutilitiesplus.config.MUPConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class GuiMixin {
    /**
     * Hides the vehicle health bar while the player rides an armor stand.
     */
    @Inject(method = "renderVehicleHealth", at = @At("HEAD"), cancellable = true)
    private void onRenderVehicleHealth(GuiGraphics guiGraphics, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getVehicle() instanceof ArmorStand) {
            ci.cancel();
        }
    }

    /**
     * Injects at the tail of {@code renderFood} so our saturation overlay
     * is drawn on top of whatever the vanilla renderer produced.
     *
     * <ul>
     *   <li>Translucent yellow tint over the drumstick slots → current saturation.</li>
     *   <li>Green tint over the slots the held food would fill → hunger preview;
     *       yellow tint over the slots it would add → saturation preview.</li>
     *   <li>Thin 81×2 px bar at {@code (x-81, y+10)} → orange fill proportional
     *       to {@code exhaustion / 4}.</li>
     * </ul>
     *
     * The {@code x} argument is the <em>right</em> end of the food bar and
     * {@code y} is the drumstick row.
     */
    @Inject(method = "renderFood", at = @At("TAIL"))
    private void mup$renderFoodSaturationOverlay(GuiGraphics guiGraphics, Player player, int y, int x, CallbackInfo ci) {
        if (!MUPConfig.isFoodHudSaturationEnabled()) return;

        FoodData foodData = player.getFoodData();
        int foodLevel = foodData.getFoodLevel();
        float saturation = foodData.getSaturationLevel();
        float exhaustion = foodData.getExhaustionLevel();

        // Saturation tint over the drumstick bar.
        int saturationIcons = Math.min(10, (int) Math.ceil(saturation / 2.0f));
        for (int i = 0; i < saturationIcons; i++) {
            // x is the right end of the bar. Slot i starts 8*i+9 px left of it, so slot 0 spans
            // x-9 to x, and neighbouring 9 px slots overlap by 1 px.
            int curX = x - i * 8 - 9;
            guiGraphics.fill(curX, y, curX + 9, y + 9, 0x99FFFF55);
        }

        // Held-item preview: highlight the drumsticks / saturation slots that
        // eating the held stack would add, as long as the hunger bar isn't
        // maxed out (or {@code canAlwaysEat} is flagged).
        FoodProperties heldFood = mup$getHeldFood(player);
        // There is no preview when food is full, unless the held food can always be eaten.
        if (heldFood != null && (foodLevel < 20 || heldFood.canAlwaysEat())) {
            int previewFoodLevel = Math.min(20, foodLevel + heldFood.nutrition());
            // Vanilla caps saturationLevel at foodLevel when eating, so any
            // sat-restore that would push past the new ceiling is wasted.
            float foodSaturationIncrement = heldFood.saturation();
            float newSaturationValue = saturation + foodSaturationIncrement;
            // Saturation is kept from exceeding the previewed food level. For example, food 14 and
            // saturation 10 with a 4-nutrition, 9.6-saturation item gives a preview of 18, a gain
            // of 8, and 18 saturation.
            float saturationGained = newSaturationValue > previewFoodLevel
                    ? (previewFoodLevel - saturation)
                    : foodSaturationIncrement;
            float previewSaturation = saturation + saturationGained;
            int foodIcons = Math.min(10, (int) Math.ceil(foodLevel / 2.0f));
            int previewFoodIcons = Math.min(10, (int) Math.ceil(previewFoodLevel / 2.0f));
            // Only the slots between the current and previewed food levels get the green tint.
            for (int i = foodIcons; i < previewFoodIcons; i++) {
                int curX = x - i * 8 - 9;
                guiGraphics.fill(curX, y, curX + 9, y + 9, 0xB055FF55);
            }
            int previewSatIcons = Math.min(10, (int) Math.ceil(previewSaturation / 2.0f));
            // This starts after the already tinted saturation slots, so none are tinted twice.
            for (int i = saturationIcons; i < previewSatIcons; i++) {
                int curX = x - i * 8 - 9;
                guiGraphics.fill(curX, y, curX + 9, y + 9, 0xB0FFFF55);
            }
        }

        // Exhaustion meter: 81 px wide, 2 px tall, just below the food bar.
        int barWidth = 81;
        int barX = x - barWidth;
        int barY = y + 10;
        // Dark background so the bar still reads against any HUD background.
        guiGraphics.fill(barX, barY, barX + barWidth, barY + 2, 0xFF202020);
        // 4 exhaustion fills the bar. For example, 1.0 exhaustion fills round(20.25), which is 20
        // px.
        int filled = Math.round(barWidth * Math.min(1f, exhaustion / 4.0f));
        if (filled > 0) {
            guiGraphics.fill(barX, barY, barX + filled, barY + 2, 0xFFFFAA00);
        }
    }

    /** Returns the {@link FoodProperties} of the held item — main hand first,
     *  then offhand. {@code null} when neither stack has a food component so
     *  the caller can skip the preview without re-checking. */
    private static FoodProperties mup$getHeldFood(Player player) {
        // The main hand wins even when the offhand also holds food.
        ItemStack main = player.getMainHandItem();
        FoodProperties food = main.get(DataComponents.FOOD);
        if (food != null) return food;
        ItemStack off = player.getOffhandItem();
        return off.get(DataComponents.FOOD);
    }

    @Inject(method = "setOverlayMessage", at = @At("HEAD"), cancellable = true)
    private void onSetOverlayMessage(Component component, boolean animate, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getVehicle() instanceof ArmorStand armorStand) {
            // Only armor stands whose name starts with "mup_" count as seats, and for those the
            // dismount hint is suppressed.
            if (armorStand.getCustomName() != null && armorStand.getCustomName().getString().startsWith("mup_")) {
                String msg = component.getString();
                String shiftKey = mc.options.keyShift.getTranslatedKeyMessage().getString();
                // A message is matched either by the shift key's display name or by the fixed
                // English and Spanish words.
                if (msg.contains(shiftKey) || msg.contains("Shift") || msg.contains("Mayús") || msg.contains("bajar")) {
                    ci.cancel();
                }
            }
        }
    }
}
