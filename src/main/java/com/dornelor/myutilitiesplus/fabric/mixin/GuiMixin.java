package com.dornelor.myutilitiesplus.fabric.mixin;

import com.dornelor.myutilitiesplus.config.MUPConfig;

import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_4174;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Each injection targets the HUD method by its name string, so renaming or changing those methods
 * breaks these hooks.
 */
@Mixin(class_329.class)
public class GuiMixin {

    /**
     * Cancelling at HEAD skips the whole vehicle-health draw; other vehicles still draw normally.
     */
    @Inject(method = "renderVehicleHealth", at = @At("HEAD"), cancellable = true)
    private void onRenderVehicleHealth(class_332 guiGraphics, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // Hide vehicle health while the player is seated on an armor stand
        if (mc.field_1724 != null && mc.field_1724.method_5854() instanceof class_1531) {
            ci.cancel();
        }
    }
    @Inject(method = "renderFood", at = @At("TAIL"))
    private void mup$renderFoodSaturationOverlay(class_332 guiGraphics, class_1657 player, int right, int top, CallbackInfo ci) {
        if (!MUPConfig.isFoodHudSaturationEnabled()) return;

        class_1702 foodData = player.method_7344();
        int foodLevel     = foodData.method_7586();
        float saturation  = foodData.method_7589();
        float exhaustion  = foodData.method_35219();

        // ── 1. Saturation overlay on existing hunger icons ────────────────────
        // Each icon represents 2 saturation points; saturation adds a
        // semi-transparent yellow tint over the whole icon.
        int saturationIcons = Math.min(10, (int) Math.ceil(saturation / 2.0f));
        // Icons are drawn right to left at an 8 px step, 9 px wide. With right=100, icon 0 spans
        // 91–100 and icon 1 spans 83–92.
        for (int i = 0; i < saturationIcons; i++) {
            int iconX = right - i * 8 - 9;
            guiGraphics.method_25294(iconX, top,
                             iconX + 9, top + 9,
                             0x99FFFF55);
        }

        // ── 2. Held food segment-by-segment preview ───────────────────────────
        class_4174 props = mup$getHeldFood(player);

        // The preview only shows while food is below 20, or when props.comp_2493() is true.
        if (props != null && (foodLevel < 20 || props.comp_2493())) {
            int previewFoodLevel  = Math.min(20, foodLevel + props.comp_2491());
            float foodSatInc      = props.comp_2492();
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
                guiGraphics.method_25294(iconX, top,
                                 iconX + 9, top + 9,
                                 0xB055FF55); // semi-transparent green
            }

            // New saturation icons
            int previewSatIcons = Math.min(10, (int) Math.ceil(previewSatTotal / 2.0f));
            // Starts after the icons tinted in step 1, so existing saturation icons are not drawn
            // twice.
            for (int i = saturationIcons; i < previewSatIcons; i++) {
                int iconX = right - i * 8 - 9;
                guiGraphics.method_25294(iconX, top,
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
        guiGraphics.method_25294(bx, by, bx + bw, by + 2, 0xFF202020);
        // Fill
        int filled = Math.round(bw * Math.min(1.0f, exhaustion / 4.0f));
        // The fill is clamped at full width. Exhaustion 2.0 gives round(40.5) = 41 px. Zero-width
        // fills are skipped.
        if (filled > 0) {
            guiGraphics.method_25294(bx, by, bx + filled, by + 2, 0xFFFFAA00);
        }
    }

    /** Returns the food properties of the first hand item that has them. */
    private static class_4174 mup$getHeldFood(class_1657 player) {
        // The main hand wins; off-hand food is used only when the main hand has none.
        class_1799 main = player.method_6047();
        class_4174 props = main.method_57824(class_9334.field_50075);
        if (props != null) return props;
        class_1799 off = player.method_6079();
        return off.method_57824(class_9334.field_50075);
    }

    @Inject(method = "setOverlayMessage", at = @At("HEAD"), cancellable = true)
    private void onSetOverlayMessage(class_2561 component, boolean animateColor, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && mc.field_1724.method_5854() instanceof class_1531 armorStand) {
            // method_5797 is called twice; the null check guards the second call.
            if (armorStand.method_5797() != null && armorStand.method_5797().getString().startsWith("mup_")) {
                String msg = component.getString();
                // Matches the sneak key's display text or fixed words as substrings, only while
                // riding a "mup_" armor stand.
                String shiftKey = mc.field_1690.field_1832.method_16007().getString();
                if (msg.contains(shiftKey) || msg.contains("Shift") || msg.contains("May\u00fas") || msg.contains("bajar")) {
                    ci.cancel();
                }
            }
        }
    }
}
