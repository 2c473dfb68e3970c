// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server.network;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;
import net.minecraft.network.protocol.game.ServerboundChatPacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public ServerPlayer player;
    private Component disconnectReason;
    private int latency;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public int latency() { return latency; }

    /** What the server sends this player; the integrated client's own player also gets it there. */
    public void send(Packet<?> packet) {
        if (packet instanceof ClientboundTabListPacket tab) {
            System.out.println("[" + player.getScoreboardName() + " tab list] header: " + tab.header().getString()
                    + " | footer: " + tab.footer().getString());
        }
        if (packet instanceof ClientboundPlayerInfoUpdatePacket info && info.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME)) {
            info.entries().stream().filter(entry -> entry.displayName() != null).forEach(entry -> System.out.println("["
                    + player.getScoreboardName() + " tab list] row " + entry.profile().getName() + ": " + entry.displayName().getString()));
        }
        Minecraft mc = Minecraft.getInstance();
        // Here a packet reaches only the integrated client's own player, straight to its
        // connection handler; the game sends it over the player's network connection.
        if (mc.player == player && mc.getConnection() != null) mc.getConnection().handle(packet);
    }

    public void disconnect(Component reason) {
        if (disconnectReason != null) return;
        disconnectReason = reason;
        System.out.println("[" + player.getScoreboardName() + " disconnected] " + reason.getString());
    }

    /** The reason this connection was closed with, or null while it is open. */
    public Component getDisconnectReason() {
        return disconnectReason;
    }

    /** Runs when the connection closes: the leave line, then the player leaves the list. */
    public void removePlayerFromWorld() {
        server.getPlayerList().broadcastSystemMessage(Component.translatableWithFallback("multiplayer.player.left",
                "%s left the game", player.getScoreboardName()).withStyle(ChatFormatting.YELLOW), false);
        server.getPlayerList().remove(player);
    }

    public void handleMovePlayer(ServerboundMovePlayerPacket packet) {
        // Set straight from the packet, with none of the game's movement checks that can reject or
        // correct a move.
        player.setPos(packet.x(), packet.y(), packet.z());
        player.setYRot(packet.yRot());
        player.setXRot(packet.xRot());
    }

    /**
     * Empty here, so every action is dropped; the game's handler acts on digging, item drops and
     * hand swaps.
     */
    public void handlePlayerAction(ServerboundPlayerActionPacket packet) {
    }

    /** The chat line goes through the loader's chat event, then to everyone. */
    public void handleChat(ServerboundChatPacket packet) {
        PlayerChatMessage message = new PlayerChatMessage(packet.message());
        if (server.chatEvent.test(player, message)) {
            server.getPlayerList().broadcastChatMessage(message, player, ChatType.bind(ChatType.CHAT, Component.literal(player.getScoreboardName())));
        }
    }

    public void handleChatCommand(ServerboundChatCommandPacket packet) {
        server.getCommands().performCommand(player.createCommandSourceStack(), packet.command());
    }
}
