/*
 * Draws a food item's nutrition in an item tooltip as a row of hunger drumsticks and, when
 * configured, a row of saturation icons beneath it. getHeight, getWidth and renderImage each
 * re-check the same config switches and nutrition value. Either row switches to a single icon
 * followed by an "x" count once it would need more than ten icons. Rotten food uses the
 * hunger-effect drumstick sprites.
 */
package com.dornelor.myutilitiesplus.fabric.client;

import com.dornelor.myutilitiesplus.client.FoodTooltip;
import com.dornelor.myutilitiesplus.config.MUPConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

public class ClientFoodTooltipComponent implements ClientTooltipComponent {

    // Hunger drumstick icons
    private static final ResourceLocation FOOD_EMPTY = ResourceLocation.withDefaultNamespace("hud/food_empty");
    private static final ResourceLocation FOOD_HALF = ResourceLocation.withDefaultNamespace("hud/food_half");
    private static final ResourceLocation FOOD_FULL = ResourceLocation.withDefaultNamespace("hud/food_full");
    /**
     * The _hunger sprites replace the plain ones whenever the tooltip data reports rotten food.
     */
    private static final ResourceLocation FOOD_EMPTY_ROTTEN = ResourceLocation.withDefaultNamespace("hud/food_empty_hunger");
    private static final ResourceLocation FOOD_HALF_ROTTEN = ResourceLocation.withDefaultNamespace("hud/food_half_hunger");
    private static final ResourceLocation FOOD_FULL_ROTTEN = ResourceLocation.withDefaultNamespace("hud/food_full_hunger");

    // Saturation texture (7×7 cells)
    private static final ResourceLocation SATURATION_ICONS =
            ResourceLocation.fromNamespaceAndPath("mup", "textures/gui/food_saturation_icons.png");
    /**
     * Each saturation icon is a 7x7 cell on a 256x256 sheet; all four fill levels sit on the row
     * starting at v=27, at u 0, 7, 14 and 21.
     */
    private static final int SATURATION_ICON_SIZE = 7;
    private static final int SATURATION_TEXTURE_SIZE = 256;

    /**
     * Supplies nutrition, saturation and the rotten flag; it is read on every layout and draw call
     * rather than cached.
     */
    private final FoodTooltip tooltipData;

    public ClientFoodTooltipComponent(FoodTooltip tooltipData) {
        this.tooltipData = tooltipData;
    }

    @Override
    public int getHeight() {
        // The saturation row is drawn at y+10, so its height is 10 for hunger alone and 19
        // with saturation.
        if (!MUPConfig.isFoodIndicatorEnabled() || tooltipData.getNutrition() <= 0) {
            // Nothing is reserved when the indicator is off or the food gives no hunger, so the
            // tooltip gets no blank gap.
            return 0;
        }
        // One hunger row + optional saturation row
        return MUPConfig.isFoodIndicatorShowSaturation() ? 19 : 10;
    }

    @Override
    public int getWidth(Font font) {
        if (!MUPConfig.isFoodIndicatorEnabled() || tooltipData.getNutrition() <= 0) {
            return 0;
        }

        int nutrition = tooltipData.getNutrition();
        // Example: nutrition 7 gives ceil(3.5)=4 drumsticks, 36 px wide. Above 10 drumsticks
        // (nutrition over 20) the width comes from the icon and its text instead.
        int hungerBars = (int) Math.ceil(nutrition / 2.0);
        // Each drumstick is 9 px wide.
        int hungerWidth = hungerBars * 9;
        // The compact width matches renderImage: a 9 px icon plus a 2 px gap before the text drawn
        // at x+11.
        if (hungerBars > 10) {
            // Compact mode: one icon + text like "x20"
            hungerWidth = 11 + font.width("x" + nutrition);
        }

        int saturationWidth = 0;
        if (MUPConfig.isFoodIndicatorShowSaturation()) {
            float satVal = saturationValue();
            // Example: saturation 5.0 gives ceil(2.5)=3 icons, 21 px wide; the wider of the two
            // rows sets the tooltip width.
            int saturationBars = (int) Math.ceil(satVal / 2.0F);
            saturationWidth = saturationBars * SATURATION_ICON_SIZE;
            if (saturationBars > 10) {
                saturationWidth = SATURATION_ICON_SIZE + 2 + font.width("x" + String.format("%.1f", satVal));
            }
        }

        return Math.max(hungerWidth, saturationWidth);
    }

    @Override
    public void renderImage(Font font, int x, int y,
                          GuiGraphics guiGraphics) {
        if (!MUPConfig.isFoodIndicatorEnabled() || tooltipData.getNutrition() <= 0) return;

        int nutrition = tooltipData.getNutrition();
        boolean rotten = tooltipData.isRotten();

        // ── Hunger row ──
        int hungerBars = (int) Math.ceil(nutrition / 2.0);

        // Uses the same ten-icon threshold as getWidth, so the drawn row fits the width reported
        // there.
        if (hungerBars <= 10) {
            int curX = x;
            for (int i = 0; i < hungerBars; i++) {
                // Empty drumstick background
                guiGraphics.blitSprite(rotten ? FOOD_EMPTY_ROTTEN : FOOD_EMPTY,
                    curX, y, 9, 9);
                // Points left for this drumstick: nutrition 7 gives 7, 5, 3 and 1, so three full
                // and one half, with the empty background drawn first showing through the half.
                int value = nutrition - i * 2;
                if (value >= 2) {
                    guiGraphics.blitSprite(rotten ? FOOD_FULL_ROTTEN : FOOD_FULL,
                        curX, y, 9, 9);
                } else if (value == 1) {
                    guiGraphics.blitSprite(rotten ? FOOD_HALF_ROTTEN : FOOD_HALF,
                        curX, y, 9, 9);
                }
                curX += 9;
            }
        } else {
            // Compact mode: single icon + "x20" text
            guiGraphics.blitSprite(rotten ? FOOD_EMPTY_ROTTEN : FOOD_EMPTY,
                x, y, 9, 9);
            // Drawing the full sprite over the empty one gives one complete drumstick; the text
            // starts 2 px past its right edge and one pixel lower, in opaque orange.
            guiGraphics.blitSprite(rotten ? FOOD_FULL_ROTTEN : FOOD_FULL,
                x, y, 9, 9);
            guiGraphics.drawString(font, "x" + nutrition, x + 11, y + 1,
                0xFFFFAA00);
        }

        // ── Saturation row ──
        if (MUPConfig.isFoodIndicatorShowSaturation()) {
            // Saturation sits 10 px below the hunger row, inside the 19 px height from getHeight.
            renderSaturationRow(font, x, y + 10, guiGraphics);
        }
    }

    private void renderSaturationRow(Font font, int x,
                                     int y, GuiGraphics guiGraphics) {
        float satVal = saturationValue();
        // Zero saturation draws no icons.
        if (satVal <= 0) return;

        int saturationBars = (int) Math.ceil(satVal / 2.0F);

        if (saturationBars <= 10) {
            int curX = x;
            // i counts saturation points in steps of two, with one icon per step.
            for (int i = 0; i < saturationBars * 2; i += 2) {
                // Example: saturation 5.0 gives fills of 2.5, 1.5 and 0.5, drawn as full, full and
                // the half icon at u=7.
                float effectiveFill = (satVal - i) / 2.0F;
                float u;
                if (effectiveFill >= 1.0F) {
                    u = 21.0F;   // Full icon (x=21)
                } else if (effectiveFill > 0.5F) {
                    u = 14.0F;   // Three-quarter icon (x=14)
                } else if (effectiveFill > 0.25F) {
                    u = 7.0F;    // Half icon (x=7)
                } else {
                    u = 0.0F;    // Quarter/empty icon (x=0)
                }
                guiGraphics.blit(SATURATION_ICONS,
                    curX, y, u, 27.0F,
                    SATURATION_ICON_SIZE, SATURATION_ICON_SIZE,
                    SATURATION_TEXTURE_SIZE, SATURATION_TEXTURE_SIZE);
                curX += SATURATION_ICON_SIZE;
            }
        } else {
            // Compact mode: single full icon + text
            guiGraphics.blit(SATURATION_ICONS,
                x, y, 21.0F, 27.0F,
                SATURATION_ICON_SIZE, SATURATION_ICON_SIZE,
                SATURATION_TEXTURE_SIZE, SATURATION_TEXTURE_SIZE);
            // The value is shown to one decimal place, for example x22.5, starting 2 px right of
            // the icon.
            guiGraphics.drawString(font,
                "x" + String.format("%.1f", satVal),
                x + SATURATION_ICON_SIZE + 2, y, 0xFFFFFF55);
        }
    }

    private float saturationValue() {
        // Negative saturation is drawn by its magnitude, so -3.0 shows the same icons as 3.0.
        return Math.abs(tooltipData.getSaturation());
    }
}
