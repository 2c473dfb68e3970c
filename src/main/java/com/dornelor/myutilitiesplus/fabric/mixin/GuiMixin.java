package com.dornelor.myutilitiesplus.fabric.mixin;

import com.dornelor.myutilitiesplus.config.MUPConfig;

import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.core.component.DataComponents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Each injection targets the HUD method by its name string, so renaming or changing those methods
 * breaks these hooks.
 */
@Mixin(Gui.class)
public class GuiMixin {

    /**
     * Cancelling at HEAD skips the whole vehicle-health draw; other vehicles still draw normally.
     */
    @Inject(method = "renderVehicleHealth", at = @At("HEAD"), cancellable = true)
    private void onRenderVehicleHealth(GuiGraphics guiGraphics, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        // Hide vehicle health while the player is seated on an armor stand
        if (mc.player != null && mc.player.getVehicle() instanceof ArmorStand) {
            ci.cancel();
        }
    }
    @Inject(method = "renderFood", at = @At("TAIL"))
    private void mup$renderFoodSaturationOverlay(GuiGraphics guiGraphics, Player player, int top, int right, CallbackInfo ci) {
        if (!MUPConfig.isFoodHudSaturationEnabled()) return;

        FoodData foodData = player.getFoodData();
        int foodLevel     = foodData.getFoodLevel();
        float saturation  = foodData.getSaturationLevel();
        float exhaustion  = foodData.getExhaustionLevel();

        // ── 1. Saturation overlay on existing hunger icons ────────────────────
        // Each icon represents 2 saturation points; saturation adds a
        // semi-transparent yellow tint over the whole icon.
        int saturationIcons = Math.min(10, (int) Math.ceil(saturation / 2.0f));
        // Icons are drawn right to left at an 8 px step, 9 px wide. With right=100, icon 0 spans
        // 91–100 and icon 1 spans 83–92.
        for (int i = 0; i < saturationIcons; i++) {
            int iconX = right - i * 8 - 9;
            guiGraphics.fill(iconX, top,
                             iconX + 9, top + 9,
                             0x99FFFF55);
        }

        // ── 2. Held food segment-by-segment preview ───────────────────────────
        FoodProperties props = mup$getHeldFood(player);

        // The preview only shows while food is below 20, or when props.canAlwaysEat() is true.
        if (props != null && (foodLevel < 20 || props.canAlwaysEat())) {
            int previewFoodLevel  = Math.min(20, foodLevel + props.nutrition());
            float foodSatInc      = props.saturation();
            float newSatRaw       = saturation + foodSatInc;
            // Saturation is capped at the new food level
            float previewSat      = newSatRaw > previewFoodLevel ? previewFoodLevel - saturation : foodSatInc;
            float previewSatTotal = saturation + previewSat;

            // New food icons (hunger being added)
            int currentIcons = Math.min(10, (int) Math.ceil(foodLevel / 2.0f));
            int previewIcons = Math.min(10, (int) Math.ceil(previewFoodLevel / 2.0f));
            // Starts at the current icon count so only gained icons turn green. The loop is empty
            // when food is already full.
            for (int i = currentIcons; i < previewIcons; i++) {
                int iconX = right - i * 8 - 9;
                guiGraphics.fill(iconX, top,
                                 iconX + 9, top + 9,
                                 0xB055FF55); // semi-transparent green
            }

            // New saturation icons
            int previewSatIcons = Math.min(10, (int) Math.ceil(previewSatTotal / 2.0f));
            // Starts after the icons tinted in step 1, so existing saturation icons are not drawn
            // twice.
            for (int i = saturationIcons; i < previewSatIcons; i++) {
                int iconX = right - i * 8 - 9;
                guiGraphics.fill(iconX, top,
                                 iconX + 9, top + 9,
                                 0xB0FFFF55); // semi-transparent yellow
            }
        }

        // ── 3. Exhaustion bar (2 px tall, below the food icon row) ───────────
        // The bar shows exhaustion progress from 0 to 4.
        int bw = 81; // same total width as 10 food icons
        // 81 = 9 + 9 × 8, the span of ten overlapping icons, right-aligned to the row.
        int bx = right - bw;
        int by = top + 10; // 1 px gap below the 9-px icons

        // Dark background
        guiGraphics.fill(bx, by, bx + bw, by + 2, 0xFF202020);
        // Fill
        int filled = Math.round(bw * Math.min(1.0f, exhaustion / 4.0f));
        // The fill is clamped at full width. Exhaustion 2.0 gives round(40.5) = 41 px. Zero-width
        // fills are skipped.
        if (filled > 0) {
            guiGraphics.fill(bx, by, bx + filled, by + 2, 0xFFFFAA00);
        }
    }

    /** Returns the food properties of the first hand item that has them. */
    private static FoodProperties mup$getHeldFood(Player player) {
        // The main hand wins; off-hand food is used only when the main hand has none.
        ItemStack main = player.getMainHandItem();
        FoodProperties props = main.get(DataComponents.FOOD);
        if (props != null) return props;
        ItemStack off = player.getOffhandItem();
        return off.get(DataComponents.FOOD);
    }

    @Inject(method = "setOverlayMessage", at = @At("HEAD"), cancellable = true)
    private void onSetOverlayMessage(Component component, boolean animateColor, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getVehicle() instanceof ArmorStand armorStand) {
            // getCustomName is called twice; the null check guards the second call.
            if (armorStand.getCustomName() != null && armorStand.getCustomName().getString().startsWith("mup_")) {
                String msg = component.getString();
                // Matches the sneak key's display text or fixed words as substrings, only while
                // riding a "mup_" armor stand.
                String shiftKey = mc.options.keyShift.getTranslatedKeyMessage().getString();
                if (msg.contains(shiftKey) || msg.contains("Shift") || msg.contains("May\u00fas") || msg.contains("bajar")) {
                    ci.cancel();
                }
            }
        }
    }
}
