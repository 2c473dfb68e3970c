/*
 * Handles private messaging: /msg and /m send to a named player, and /r replies to whoever last
 * exchanged a message with the sender. Two maps keyed by player UUID remember each player's
 * conversation partner and when that exchange happened. sendMessage updates both maps for sender
 * and target on every message. replyPrivateMessage reads the maps to pick the target and to reject
 * replies older than the configured timeout.
 */
package com.dornelor.myutilitiesplus.command;

import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class WhisperCommand {
    /**
     * Each player's UUID maps to the UUID of the last player they sent to or received from.
     */
    private static final Map<UUID, UUID> lastMessaged = new ConcurrentHashMap<>();
    /**
     * Wall-clock milliseconds of that exchange. The two maps are written together in sendMessage
     * and removed together on expiry.
     */
    private static final Map<UUID, Long> lastMessagedTime = new ConcurrentHashMap<>();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // greedyString consumes the rest of the input, spaces included, so the message must be the
        // last argument. /m is an identical alias of /msg.
        dispatcher.register(Commands.literal("msg")
            .then(Commands.argument("player", EntityArgument.player())
                .then(Commands.argument("message", StringArgumentType.greedyString())
                    .executes(context -> sendPrivateMessage(context,
                        EntityArgument.getPlayer(context, "player"),
                        StringArgumentType.getString(context, "message"))))));

        dispatcher.register(Commands.literal("m")
            .then(Commands.argument("player", EntityArgument.player())
                .then(Commands.argument("message", StringArgumentType.greedyString())
                    .executes(context -> sendPrivateMessage(context,
                        EntityArgument.getPlayer(context, "player"),
                        StringArgumentType.getString(context, "message"))))));

        dispatcher.register(Commands.literal("r")
            .then(Commands.argument("message", StringArgumentType.greedyString())
                .executes(context -> replyPrivateMessage(context,
                    StringArgumentType.getString(context, "message")))));
    }

    private static int sendPrivateMessage(CommandContext<CommandSourceStack> context,
                                          ServerPlayer target, String message) {
        try {
            ServerPlayer sender = context.getSource().getPlayerOrException();
            // Players are compared by UUID, so messaging yourself is refused whatever name form
            // was used.
            if (sender.getUUID().equals(target.getUUID())) {
                context.getSource().sendFailure(Component.translatable("mup.command.msg.self"));
                return 0;
            }
            sendMessage(sender, target, message);
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.translatable("mup.command.player_only"));
            return 0;
        }
    }

    private static int replyPrivateMessage(CommandContext<CommandSourceStack> context, String message) {
        try {
            ServerPlayer sender = context.getSource().getPlayerOrException();
            // Both the partner and the timestamp must be present, otherwise there is no one to
            // reply to.
            UUID targetUuid = lastMessaged.get(sender.getUUID());
            Long timestamp = lastMessagedTime.get(sender.getUUID());

            if (targetUuid == null || timestamp == null) {
                context.getSource().sendFailure(Component.translatable("mup.command.reply.no_target"));
                return 0;
            }

            // Integer division floors elapsed time to whole seconds. With a 30 second timeout,
            // 30.9 s elapsed gives 30, which is not greater than 30, so the reply goes through;
            // 31.0 s gives 31 and the reply has expired.
            long elapsed = (System.currentTimeMillis() - timestamp) / 1000;
            if (elapsed > MUPConfig.getWhisperReplyTimeoutSeconds()) {
                context.getSource().sendFailure(
                    Component.translatable("mup.command.reply.expired", MUPConfig.getWhisperReplyTimeoutSeconds()));
                // Clearing both entries after expiry makes the next /r report no_target instead of
                // expired again.
                lastMessaged.remove(sender.getUUID());
                lastMessagedTime.remove(sender.getUUID());
                return 0;
            }

            // The target is looked up by UUID among online players. The entries are not cleared
            // here, so if the target returns within the timeout /r works again.
            ServerPlayer target = context.getSource().getServer().getPlayerList().getPlayer(targetUuid);
            if (target == null) {
                context.getSource().sendFailure(Component.translatable("mup.command.reply.target_offline"));
                return 0;
            }

            sendMessage(sender, target, message);
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.translatable("mup.command.player_only"));
            return 0;
        }
    }

    /**
     * Both players see a formatted line, and the partner is then recorded in both directions so
     * either one can use /r. Every message refreshes both timestamps, extending the reply window.
     * A message from a third player overwrites the recipient's partner.
     */
    private static void sendMessage(ServerPlayer sender, ServerPlayer target, String message) {
        sender.sendSystemMessage(
            Component.translatable("mup.command.msg.sent_format", target.getScoreboardName(), message));
        target.sendSystemMessage(
            Component.translatable("mup.command.msg.received_format", sender.getScoreboardName(), message));

        lastMessaged.put(target.getUUID(), sender.getUUID());
        lastMessagedTime.put(target.getUUID(), System.currentTimeMillis());
        lastMessaged.put(sender.getUUID(), target.getUUID());
        lastMessagedTime.put(sender.getUUID(), System.currentTimeMillis());
    }
}
