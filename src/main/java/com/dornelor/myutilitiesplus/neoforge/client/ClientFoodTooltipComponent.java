/*
 * Draws a food item's tooltip graphic: a row of hunger icons sized from FoodTooltip's nutrition
 * and, when configured, a smaller row of saturation icons beneath it. getHeight, getWidth and
 * renderImage repeat the same check on the enable setting and on positive nutrition, so a hidden
 * indicator takes no space. getWidth mirrors renderImage's layout, including the switch to one
 * icon plus count text once a row would need more than 10 icons. Each icon stands for 2 points,
 * and rotten food swaps in the hunger-variant sprites.
 */
package com.dornelor.myutilitiesplus.neoforge.client;

import com.dornelor.myutilitiesplus.client.FoodTooltip;
import com.dornelor.myutilitiesplus.config.MUPConfig;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;

public class ClientFoodTooltipComponent implements ClientTooltipComponent {

    /**
     * Each hunger slot draws the empty sprite first and lays a full or half sprite over it, using
     * the _hunger set when the food is rotten.
     */
    private static final ResourceLocation FOOD_EMPTY = ResourceLocation.withDefaultNamespace("hud/food_empty");
    private static final ResourceLocation FOOD_HALF = ResourceLocation.withDefaultNamespace("hud/food_half");
    private static final ResourceLocation FOOD_FULL = ResourceLocation.withDefaultNamespace("hud/food_full");
    private static final ResourceLocation FOOD_EMPTY_ROTTEN = ResourceLocation.withDefaultNamespace("hud/food_empty_hunger");
    private static final ResourceLocation FOOD_HALF_ROTTEN = ResourceLocation.withDefaultNamespace("hud/food_half_hunger");
    private static final ResourceLocation FOOD_FULL_ROTTEN = ResourceLocation.withDefaultNamespace("hud/food_full_hunger");

    // Custom saturation spritesheet (7px icons in a 256x256 texture)
    private static final ResourceLocation SATURATION_ICONS =
            ResourceLocation.fromNamespaceAndPath("mup", "textures/gui/food_saturation_icons.png");
    private static final int SATURATION_ICON_SIZE = 7;
    private static final int SATURATION_TEXTURE_SIZE = 256;

    private final FoodTooltip tooltipData;

    public ClientFoodTooltipComponent(FoodTooltip tooltipData) {
        this.tooltipData = tooltipData;
    }

    @Override
    public int getHeight() {
        if (!MUPConfig.isFoodIndicatorEnabled() || tooltipData.getNutrition() <= 0) return 0;
        // 10px hunger row + optional 7px saturation row + 2px gap
        return MUPConfig.isFoodIndicatorShowSaturation() ? 19 : 10;
    }

    @Override
    public int getWidth(Font font) {
        if (!MUPConfig.isFoodIndicatorEnabled() || tooltipData.getNutrition() <= 0) return 0;
        int nutrition = tooltipData.getNutrition();
        // Each icon covers 2 points, rounded up: nutrition 5 gives ceil(2.5) = 3 icons, so 27 px
        // at 9 px per icon.
        int hungerBars = (int) Math.ceil(nutrition / 2.0);
        int hungerWidth = hungerBars * 9;
        // Past 10 icons the row collapses to a single icon and a count, so the width comes from
        // the icon and the count text drawn 11 px right of it.
        if (hungerBars > 10) {
            hungerWidth = 11 + font.width("x" + nutrition);
        }

        int saturationWidth = 0;
        if (MUPConfig.isFoodIndicatorShowSaturation()) {
            float satVal = saturationValue();
            // Saturation icons also cover 2 points each but are 7 px wide: saturation 3.2 gives 2
            // icons and 14 px.
            int saturationBars = (int) Math.ceil(satVal / 2.0f);
            saturationWidth = saturationBars * SATURATION_ICON_SIZE;
            if (saturationBars > 10) {
                // In the collapsed saturation row, one 7 px icon and a 2 px gap come before the
                // value printed with one decimal, matching renderSaturationRow's overflow branch.
                saturationWidth = SATURATION_ICON_SIZE + 2 + font.width("x" + String.format("%.1f", satVal));
            }
        }

        // Both rows start at the same x, so the wider one sets the tooltip width.
        return Math.max(hungerWidth, saturationWidth);
    }

    @Override
    public void renderImage(Font font, int x, int y, GuiGraphics guiGraphics) {
        if (!MUPConfig.isFoodIndicatorEnabled() || tooltipData.getNutrition() <= 0) return;

        int nutrition = tooltipData.getNutrition();
        boolean rotten = tooltipData.isRotten();

        // Hunger row
        int hungerBars = (int) Math.ceil(nutrition / 2.0);
        // This uses the same 10-icon cutoff as getWidth; changing one without the other makes the
        // tooltip box disagree with what is drawn.
        if (hungerBars <= 10) {
            int curX = x;
            for (int i = 0; i < hungerBars; i++) {
                guiGraphics.blitSprite(rotten ? FOOD_EMPTY_ROTTEN : FOOD_EMPTY, curX, y, 9, 9);
                // These are the points left for this slot: nutrition 5 gives 5, 3 and 1, so two
                // full icons and one half.
                int value = nutrition - i * 2;
                if (value >= 2) {
                    guiGraphics.blitSprite(rotten ? FOOD_FULL_ROTTEN : FOOD_FULL, curX, y, 9, 9);
                } else if (value == 1) {
                    guiGraphics.blitSprite(rotten ? FOOD_HALF_ROTTEN : FOOD_HALF, curX, y, 9, 9);
                }
                curX += 9;
            }
        } else {
            // Overflow: show numeric count
            guiGraphics.blitSprite(rotten ? FOOD_EMPTY_ROTTEN : FOOD_EMPTY, x, y, 9, 9);
            // A full sprite over an empty one at the left edge, with the raw nutrition count in
            // orange 11 px to the right and 1 px lower.
            guiGraphics.blitSprite(rotten ? FOOD_FULL_ROTTEN : FOOD_FULL, x, y, 9, 9);
            guiGraphics.drawString(font, "x" + nutrition, x + 11, y + 1, 0xFFFFAA00);
        }

        // Saturation row (directly below hunger)
        if (MUPConfig.isFoodIndicatorShowSaturation()) {
            // The saturation row starts 10 px down, just under the 9 px hunger icons.
            renderSaturationRow(font, x, y + 10, guiGraphics);
        }
    }

    private void renderSaturationRow(Font font, int x, int y, GuiGraphics guiGraphics) {
        float satVal = saturationValue();
        // Nothing is drawn for zero saturation; getWidth also gives 0 there, since ceil(0) icons
        // is 0.
        if (satVal <= 0f) return;

        int saturationBars = (int) Math.ceil(satVal / 2.0f);
        if (saturationBars <= 10) {
            int curX = x;
            for (int i = 0; i < saturationBars * 2; i += 2) {
                // This icon's share of its 2 points: saturation 3.2 gives 1.6 for the first icon,
                // then 0.6.
                float effectiveFill = (satVal - i) / 2.0f;
                float u;
                // The texture column is picked in 7 px steps. A share of 1 or more picks 21, above
                // 0.5 picks 14, above 0.25 picks 7, and otherwise 0, so 3.2 draws columns 21 then
                // 14.
                if (effectiveFill >= 1f) {
                    u = 21f;
                } else if (effectiveFill > 0.5f) {
                    u = 14f;
                } else if (effectiveFill > 0.25f) {
                    u = 7f;
                } else {
                    u = 0f;
                }
                guiGraphics.blit(SATURATION_ICONS, curX, y, u, 27f,
                        SATURATION_ICON_SIZE, SATURATION_ICON_SIZE, SATURATION_TEXTURE_SIZE, SATURATION_TEXTURE_SIZE);
                curX += SATURATION_ICON_SIZE;
            }
        } else {
            // Overflow: one very-full icon + numeric value
            guiGraphics.blit(SATURATION_ICONS, x, y, 21f, 27f,
                    SATURATION_ICON_SIZE, SATURATION_ICON_SIZE, SATURATION_TEXTURE_SIZE, SATURATION_TEXTURE_SIZE);
            // The value text goes after the icon and a 2 px gap, which is the width getWidth
            // reserves for this case.
            guiGraphics.drawString(font, "x" + String.format("%.1f", satVal),
                    x + SATURATION_ICON_SIZE + 2, y, 0xFFFFFF55);
        }
    }

    private float saturationValue() {
        // Takes the magnitude, so a negative saturation is sized and drawn as its positive
        // counterpart.
        return Math.abs(tooltipData.getSaturation());
    }
}
