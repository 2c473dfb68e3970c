// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** The in-game HUD; the mod's hooks into it are its mixins. */
public class Gui {
    private static final ResourceLocation FOOD_EMPTY = ResourceLocation.withDefaultNamespace("hud/food_empty");
    private static final ResourceLocation FOOD_HALF = ResourceLocation.withDefaultNamespace("hud/food_half");
    private static final ResourceLocation FOOD_FULL = ResourceLocation.withDefaultNamespace("hud/food_full");

    /** The food bar, ten icons right to left from x, the right end of the bar; y is its row. */
    private void renderFood(GuiGraphics guiGraphics, Player player, int y, int x) {
        int food = player.getFoodData().getFoodLevel();
        for (int i = 0; i < 10; i++) {
            int iconX = x - i * 8 - 9;
            guiGraphics.blitSprite(FOOD_EMPTY, iconX, y, 9, 9);
            if (i * 2 + 1 < food) guiGraphics.blitSprite(FOOD_FULL, iconX, y, 9, 9);
            else if (i * 2 + 1 == food) guiGraphics.blitSprite(FOOD_HALF, iconX, y, 9, 9);
        }
    }
}
