// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.ChatFormatting;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Fixed at 20 in this stub; the game takes the limit when the list is built.
     */
    protected final int maxPlayers = 20;
    /** The ban list: each banned profile's reason. */
    private final Map<UUID, String> bans = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** The server's join steps: connection, level, tab list for everyone, then the join line. */
    public void placeNewPlayer(Connection connection, ServerPlayer player, CommonListenerCookie cookie) {
        player.connection = new ServerGamePacketListenerImpl(server, player);
        server.getProfileCache().add(player.getGameProfile());
        players.add(player);
        server.overworld().addFreshEntity(player);
        broadcastAll(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(player)));
        player.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(players));
        broadcastSystemMessage(Component.translatableWithFallback("multiplayer.player.joined", "%s joined the game",
                player.getScoreboardName()).withStyle(ChatFormatting.YELLOW), false);
    }

    public void remove(ServerPlayer player) {
        player.stopRiding();
        server.overworld().removeEntity(player);
        players.remove(player);
        broadcastAll(new ClientboundPlayerInfoRemovePacket(List.of(player.getUUID())));
    }

    public Map<UUID, String> getBans() { return bans; }

    /** Why the profile may not join, or null if it may. */
    public Component canPlayerLogin(GameProfile profile) {
        String reason = bans.get(profile.getId());
        return reason == null ? null : Component.translatableWithFallback("multiplayer.disconnect.banned.reason",
                "You are banned from this server. Reason: %s", reason);
    }

    public List<ServerPlayer> getPlayers() { return players; }
    public int getPlayerCount() { return players.size(); }
    public int getMaxPlayers() { return maxPlayers; }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println("[broadcast] " + message.getString());
        broadcastAll(new ClientboundSystemChatPacket(message, overlay));
    }

    public void broadcastChatMessage(PlayerChatMessage message, ServerPlayer sender, ChatType.Bound boundChatType) {
        // Chat goes out as a system chat packet with the sender's name built into the text, unlike
        // the game, which sends a player chat packet.
        Component line = Component.literal("<" + boundChatType.name().getString() + "> " + message.signedContent());
        System.out.println("[broadcast] " + line.getString());
        // The clients show it as its decorated line.
        broadcastAll(new ClientboundSystemChatPacket(line, false));
    }

    public void broadcastAll(Packet<?> packet) {
        for (ServerPlayer player : players) player.connection.send(packet);
    }
}
