/*
 * Redirects each chat line drawn inside ChatComponent.render, so that a line whose sender
 * ChatIconRenderer can find is drawn after a small head.
 */
package com.dornelor.myutilitiesplus.mixin;

import com.dornelor.myutilitiesplus.client.ChatIconRenderer;

import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ChatComponent.class)
public class ChatComponentMixin {
    /** The head is 8 px wide and keeps 1 px to the text. */
    private static final int HEAD_SPACE = 9;

    /** Each chat line whose sender is known is drawn after that sender's head. */
    @Redirect(method = "render", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/util/FormattedCharSequence;III)I"))
    private int mup$drawLineWithHead(GuiGraphics graphics, Font font, FormattedCharSequence line, int x, int y, int color) {
        StringBuilder text = new StringBuilder();
        // Flattens the line to plain text, dropping styles, because getSender takes a string.
        line.accept((index, style, codePoint) -> {
            text.appendCodePoint(codePoint);
            return true;
        });
        UUID sender = ChatIconRenderer.getSender(text.toString());
        if (sender == null) {
            // With no known sender the call is the vanilla one, so the line stays where it was.
            return graphics.drawString(font, line, x, y, color);
        }
        ChatIconRenderer.drawChatHead(graphics, x, y, sender);
        // The text moves right by HEAD_SPACE. The value returned is what drawString gives, just as
        // the redirected call would have returned.
        return graphics.drawString(font, line, x + HEAD_SPACE, y, color);
    }
}
