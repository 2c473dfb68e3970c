// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;

/** The chat box: each line received is drawn at the left edge, the newest at the bottom. */
public class ChatComponent {
    private final Minecraft minecraft;
    private final List<String> lines = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void addMessage(Component chatComponent) {
        lines.add(0, chatComponent.getString());
    }

    public void render(GuiGraphics guiGraphics, int tickCount, int mouseX, int mouseY, boolean focused) {
        for (int i = 0; i < lines.size(); i++) {
            guiGraphics.drawString(minecraft.font, FormattedCharSequence.forward(lines.get(i), Style.EMPTY), 0, -i * 9 - 9, 0xFFFFFF);
        }
    }
}
