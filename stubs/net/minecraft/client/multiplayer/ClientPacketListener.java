// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

/** The client's side of the connection: it keeps the tab list the server sends and hands chat to the HUD. */
public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

    public void handle(Packet<?> packet) {
        if (packet instanceof ClientboundPlayerInfoUpdatePacket update
                && update.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER)) {
            for (ClientboundPlayerInfoUpdatePacket.Entry entry : update.entries()) {
                playerInfoMap.put(entry.profile().getId(), new PlayerInfo(entry.profile()));
            }
        } else if (packet instanceof ClientboundPlayerInfoRemovePacket remove) {
            remove.profileIds().forEach(playerInfoMap::remove);
        } else if (packet instanceof ClientboundSystemChatPacket chat) {
            if (chat.overlay()) Minecraft.getInstance().gui.setOverlayMessage(chat.content(), false);
            else Minecraft.getInstance().gui.getChat().addMessage(chat.content());
        }
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return playerInfoMap.values();
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfoMap.get(id);
    }
}
