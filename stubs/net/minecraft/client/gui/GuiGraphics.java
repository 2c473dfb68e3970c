// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/** Nothing is drawn: each call is recorded as a line of text. */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /** The GUI-scaled window size, as Minecraft.setScreen lays screens out. */
    public int guiWidth() { return 427; }
    /**
     * Fixed at 427 by 240, unlike the game, where these follow the window's scaled size.
     */
    public int guiHeight() { return 240; }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add("fill " + minX + "," + minY + " to " + maxX + "," + maxY + " #" + Integer.toHexString(color));
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        drawn.add("sprite " + sprite + " at " + x + "," + y + " " + width + "x" + height);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    /**
     * Only position, size and the u,v origin are recorded; uWidth, vHeight and the texture size
     * are ignored, though the game uses them to map the texture.
     */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
                     int textureWidth, int textureHeight) {
        drawn.add("blit " + texture + " at " + x + "," + y + " " + width + "x" + height + " uv " + (int) u + "," + (int) v);
    }

    /**
     * The colour is ignored here, whereas the game draws the text in it.
     */
    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add("text \"" + text + "\" at " + x + "," + y);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        StringBuilder plain = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            plain.appendCodePoint(codePoint);
            return true;
        });
        return drawString(font, plain.toString(), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text) / 2, y, color);
    }
}
