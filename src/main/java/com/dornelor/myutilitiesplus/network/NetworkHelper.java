/*
 * Carries the mod's admin traffic over one generic payload type and runs admin actions on the
 * server. Outgoing sends go through two replaceable sender hooks, one for each side. handleServer
 * refuses any player below permission level 2, then parses admin_action data as an action, a
 * target UUID and an optional argument. The chosen action is queued onto the server thread, where
 * it kicks, bans, resets or deletes login accounts, or opens the target's inventory, and reports
 * back to the requesting admin.
 */
package com.dornelor.myutilitiesplus.network;

import com.dornelor.myutilitiesplus.admin.BanManager;
import com.dornelor.myutilitiesplus.admin.LiveInventoryContainer;
import com.dornelor.myutilitiesplus.auth.AuthManager;
import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHelper {

    /**
     * Both hooks start as lambdas that drop the packet, so sendAdminMenuPacket and sendToServer do
     * nothing until these public fields are reassigned.
     */
    public static BiConsumer<ServerPlayer, PacketMUPData> SERVER_SENDER = (player, pkt) -> {
    };
    public static Consumer<PacketMUPData> CLIENT_SENDER = (pkt) -> {
    };

    /**
     * Wraps the text on the admin_menu channel for a single player.
     */
    public static void sendAdminMenuPacket(ServerPlayer player, String data) {
        SERVER_SENDER.accept(player, new PacketMUPData("admin_menu", data));
    }

    public static void sendToServer(PacketMUPData pkt) {
        CLIENT_SENDER.accept(pkt);
    }

    public static void handleServer(PacketMUPData payload, ServerPlayer player) {
        // The check comes before the channel is read, so an under-privileged sender is refused on
        // every channel.
        if (!player.hasPermissions(2)) {
            player.sendSystemMessage(Component.translatable("mup.admin.permission_denied"));
            return;
        }

        String channel = payload.channel();
        String data = payload.data();

        // Payloads on any other channel are ignored without a reply.
        if ("admin_action".equals(channel)) {
            // The limit of 3 keeps further colons inside the argument:
            // "ban_temp:<uuid>:3600:griefing" gives action ban_temp, the UUID, and arg
            // "3600:griefing".
            String[] parts = data.split(":", 3);
            // Without both an action and a target there is nothing to act on, so the packet is
            // dropped silently.
            if (parts.length < 2) return;

            String action = parts[0];
            // The second field must be a UUID string even for reset_pw and delete_reg, which act
            // on arg instead.
            UUID targetUuid = UUID.fromString(parts[1]);
            String arg = parts.length == 3 ? parts[2] : "";
            // The lookup runs on the receiving thread and yields null when the target is offline;
            // the lambda below captures the result.
            ServerPlayer target = player.server.getPlayerList().getPlayer(targetUuid);

            // Work is queued to the server's main thread; an action string that matches no case
            // does nothing and sends no reply.
            player.server.execute(() -> {
                switch (action) {
                    case "kick" -> {
                        if (target != null) {
                            // The kick message receives the reason from arg
                            target.connection.disconnect(Component.translatable("mup.admin.kick.target_message", arg));
                            player.sendSystemMessage(Component.translatable("mup.admin.kick.success", target.getScoreboardName()));
                        } else {
                            player.sendSystemMessage(Component.translatable("mup.admin.player_offline"));
                        }
                    }
                    case "ban_perm" -> {
                        // We use the native Vanilla ban command here.
                        // If the target is offline, its name comes from the server's profile cache.
                        String targetName = target != null ? target.getScoreboardName()
                                : player.server.getProfileCache().get(targetUuid).map(GameProfile::getName).orElse(targetUuid.toString());
                        // An empty reason adds no argument, and the admin is told of the ban only when it took.
                        player.server.getCommands().performPrefixedCommand(player.createCommandSourceStack().withCallback((success, result) -> {
                            if (success) player.sendSystemMessage(Component.translatable("mup.admin.ban_perm.success"));
                        }), "ban " + targetName + (arg.isEmpty() ? "" : " " + arg));
                    }
                    case "ban_temp" -> {
                        // Split the seconds and reason from arg: "seconds:reason"
                        String[] banParts = arg.split(":", 2);
                        // With arg "3600:griefing" this gives 3600 seconds and the reason
                        // griefing; with "600" alone the reason falls back to the fixed text.
                        long secs = Long.parseLong(banParts[0]);
                        String reason = banParts.length == 2 ? banParts[1] : "Temporary ban";

                        // Name for the ban list; the UUID when the target is offline
                        String name = target != null ? target.getScoreboardName() : targetUuid.toString();
                        
                        // The ban is recorded whether or not the target is online, and before any
                        // disconnect.
                        BanManager.tempBan(targetUuid, name, secs, reason);
                        
                        // If they are online, kick them immediately
                        if (target != null) {
                            target.connection.disconnect(Component.translatable("mup.admin.ban_temp.target_message", reason));
                        }
                        player.sendSystemMessage(Component.translatable("mup.admin.ban_temp.success", secs));
                    }
                    case "reset_pw" -> {
                        // Here arg names the account; a null result means no such account exists
                        // and no password was made.
                        String newPassword = AuthManager.resetPassword(arg);
                        if (newPassword != null) player.sendSystemMessage(Component.translatable("mup.admin.reset_pw.success", arg, newPassword));
                        else player.sendSystemMessage(Component.translatable("mup.admin.account_not_found", arg));
                    }
                    case "delete_reg" -> {
                        // Uses the same account lookup by arg, reporting success only when the
                        // deletion returns true.
                        if (AuthManager.deleteAccount(arg)) player.sendSystemMessage(Component.translatable("mup.admin.delete_reg.success", arg));
                        else player.sendSystemMessage(Component.translatable("mup.admin.account_not_found", arg));
                    }
                    case "view_inv" -> {
                        // Only online players can be viewed; an offline target gets its own
                        // message rather than the generic offline one.
                        if (target != null) {
                            LiveInventoryContainer container = new LiveInventoryContainer(target.getInventory());
                            // Show the target's inventory in a 5-row chest (45 slots)
                            player.openMenu(new SimpleMenuProvider(
                                    (containerId, playerInventory, p) -> new ChestMenu(MenuType.GENERIC_9x5, containerId, playerInventory, container, 5),
                                    Component.translatable("mup.admin.inventory_title", target.getScoreboardName())
                            ));
                        } else {
                            player.sendSystemMessage(Component.translatable("mup.admin.inventory.target_offline"));
                        }
                    }
                }
            });
        }
    }
}
