// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** The in-game HUD: the chat box, the vehicle's health, the food bar and the overlay message above the hotbar. */
public class Gui {
    private static final ResourceLocation HEART_VEHICLE_FULL = ResourceLocation.withDefaultNamespace("hud/heart/vehicle_full");
    private static final ResourceLocation FOOD_EMPTY = ResourceLocation.withDefaultNamespace("hud/food_empty");
    private static final ResourceLocation FOOD_HALF = ResourceLocation.withDefaultNamespace("hud/food_half");
    private static final ResourceLocation FOOD_FULL = ResourceLocation.withDefaultNamespace("hud/food_full");

    private final Minecraft minecraft;
    private final ChatComponent chat;
    private Component overlayMessageString;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent getChat() {
        return chat;
    }

    /** The client's player's HUD. */
    public void render(GuiGraphics guiGraphics) {
        renderVehicleHealth(guiGraphics);
        renderFood(guiGraphics, minecraft.player, guiGraphics.guiHeight() - 39, guiGraphics.guiWidth() / 2 + 91);
        if (overlayMessageString != null) {
            guiGraphics.drawCenteredString(minecraft.font, overlayMessageString, guiGraphics.guiWidth() / 2, guiGraphics.guiHeight() - 68, 0xFFFFFF);
        }
    }

    /** The hearts of the living entity that the player rides, above the right end of the hotbar. */
    private void renderVehicleHealth(GuiGraphics guiGraphics) {
        if (!(minecraft.player.getVehicle() instanceof LivingEntity vehicle)) return;
        for (int i = 0; i < (int) Math.ceil(vehicle.getMaxHealth() / 2.0F); i++) {
            guiGraphics.blitSprite(HEART_VEHICLE_FULL, guiGraphics.guiWidth() / 2 + 91 - i % 10 * 8 - 9, guiGraphics.guiHeight() - 39 - i / 10 * 10, 9, 9);
        }
    }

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

    public void setOverlayMessage(Component component, boolean animateColor) {
        overlayMessageString = component;
    }
}
