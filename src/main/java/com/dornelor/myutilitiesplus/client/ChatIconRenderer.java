/*
 * Finds which online player sent a chat line and draws that player's skin head beside it.
 * getSender returns null when chat icons are off, there is no connection, or no name matches.
 * Otherwise it returns the player's UUID, which is then passed to drawChatHead. drawChatHead looks
 * the player up again in the current connection, so a player who has since left is skipped.
 */
package com.dornelor.myutilitiesplus.client;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class ChatIconRenderer {

    public static UUID getSender(String text) {
        if (text == null || !MUPConfig.isChatIconEnabled()) return null;

        Minecraft mc = Minecraft.getInstance();
        if (mc.getConnection() == null) return null;

        // Spaces and lowercase section-sign format codes are removed first, so "§a<Steve> hi"
        // becomes "<Steve>hi".
        String cleanMsg = cleanText(text);

        // Bracketed form: the text between "<" and the first ">" must be non-empty (closeIdx > 1)
        // and must equal a player name, ignoring case. For "<Steve>hi", closeIdx is 6 and the
        // candidate is "Steve".
        if (cleanMsg.startsWith("<")) {
            int closeIdx = cleanMsg.indexOf(">");
            if (closeIdx > 1) {
                String candidate = cleanMsg.substring(1, closeIdx).trim();
                for (PlayerInfo playerInfo : mc.getConnection().getOnlinePlayers()) {
                    if (playerInfo.getProfile().getName().equalsIgnoreCase(candidate)) {
                        return playerInfo.getProfile().getId();
                    }
                }
            }
        }

        // Fallback: the first player in list order whose exact-case name first appears within the
        // first 15 characters. For example, "[VIP]Steve:hi" matches Steve at index 5.
        for (PlayerInfo playerInfo : mc.getConnection().getOnlinePlayers()) {
            String name = playerInfo.getProfile().getName();
            if (cleanMsg.contains(name)) {
                int index = cleanMsg.indexOf(name);
                if (index >= 0 && index < 15) {
                    return playerInfo.getProfile().getId();
                }
            }
        }

        return null;
    }

    private static String cleanText(String text) {
        if (text == null) return "";
        return text.replace(" ", "")
                .replaceAll("§[0-9a-fk-or]", "")
                .trim();
    }

    public static void drawChatHead(GuiGraphics graphics, int x, int y, UUID senderUuid) {
        if (senderUuid == null) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.getConnection() == null) return;

        try {
            PlayerInfo playerInfo = mc.getConnection().getPlayerInfo(senderUuid);
            if (playerInfo == null) return;

            PlayerSkin skin = playerInfo.getSkin();
            ResourceLocation texture = skin.texture();

            if (texture != null) {
                // The skin is bound to texture slot 0. Then two 8x8 regions of the 64x64 skin are
                // drawn at the same spot, the second over the first.
                RenderSystem.setShaderTexture(0, texture);
                graphics.blit(texture, x, y, 8, 8, 8.0F, 8.0F, 8, 8, 64, 64);
                graphics.blit(texture, x, y, 8, 8, 40.0F, 8.0F, 8, 8, 64, 64);
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed so the caller's rendering carries on.
            MyUtilitiesPlus.LOGGER.warn("No se pudo dibujar la cabeza de chat/tab list para {}: {}", senderUuid, e.getMessage());
        }
    }

}
