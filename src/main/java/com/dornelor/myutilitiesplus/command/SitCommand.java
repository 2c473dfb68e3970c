/*
 * Lets a player sit or lie by spawning an invisible, gravity-free armor stand at their position
 * and mounting them on it. activeSeats maps each player's UUID to their current seat.
 * dismountAndRemoveSeat is the single path that ends a seat: it runs before a new seat is made,
 * when the player quits, and from checkPlayerDismount once the player is no longer riding. /sit
 * and /lay differ only in their config flag, custom name prefix and message keys.
 */
package com.dornelor.myutilitiesplus.command;

import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.decoration.ArmorStand;

public class SitCommand {
    /**
     * An entry exists from the moment a seat is spawned and ridden until dismountAndRemoveSeat
     * removes it and discards the entity.
     */
    private static final Map<UUID, ArmorStand> activeSeats = new ConcurrentHashMap<>();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate reads MUPConfig each time it is evaluated, so when sitting is
        // disabled the command is unavailable to every source.
        dispatcher.register(Commands.literal("sit")
            .requires(source -> MUPConfig.isSitEnabled())
            .executes(SitCommand::sitPlayer));

        dispatcher.register(Commands.literal("lay")
            .requires(source -> MUPConfig.isLayEnabled())
            .executes(SitCommand::layPlayer));
    }

    /**
     * Reads the current flag byte, ORs in 0x01 when small and 0x10 when marker, and writes the
     * byte back. Bits are never cleared, so a byte of 0x00 with both options true becomes 0x11.
     */
    private static void configureArmorStand(ArmorStand seat, boolean small, boolean marker) {
        byte flags = seat.getEntityData().get(ArmorStand.DATA_CLIENT_FLAGS);
        if (small) flags |= 0x01;
        if (marker) flags |= 0x10;
        seat.getEntityData().set(ArmorStand.DATA_CLIENT_FLAGS, flags);
    }

    private static int sitPlayer(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            // Any passenger is refused, including a player riding something other than a seat, so
            // this never pulls a player off another vehicle.
            if (player.isPassenger()) {
                context.getSource().sendFailure(Component.translatable("mup.command.sit.already_seated"));
                return 0;
            }

            // Passing the isPassenger check means the player is not riding, so any seat still
            // tracked for them is stale; this discards it before a new seat replaces the map
            // entry.
            dismountAndRemoveSeat(player);

            ServerLevel level = player.serverLevel();
            ArmorStand seat = new ArmorStand(EntityType.ARMOR_STAND, level);
            // The seat is placed 0.05 blocks above the player's feet and faces the player's
            // current yaw.
            seat.setPos(player.getX(), player.getY() + 0.05, player.getZ());
            seat.setYRot(player.getYRot());
            seat.setYBodyRot(player.getYRot());
            seat.setInvisible(true);
            configureArmorStand(seat, true, true);
            seat.setNoGravity(true);
            seat.setSilent(true);
            // The custom name embeds the player's UUID, so each seat entity carries its owner's
            // identity while the name stays hidden.
            seat.setCustomName(Component.literal("mup_seat_" + player.getUUID()));
            seat.setCustomNameVisible(false);

            // The entity must be in the level before the player can ride it. The second argument
            // to startRiding forces the mount.
            level.addFreshEntity(seat);
            player.startRiding(seat, true);

            // Set actionbar hint
            player.sendSystemMessage(Component.translatable("mup.command.sit.hint"), true);

            // The seat is recorded last, after it has been spawned and mounted.
            activeSeats.put(player.getUUID(), seat);
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.translatable("mup.command.player_only"));
            return 0;
        }
    }

    private static int layPlayer(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            if (player.isPassenger()) {
                context.getSource().sendFailure(Component.translatable("mup.command.lay.already_seated"));
                return 0;
            }

            dismountAndRemoveSeat(player);

            ServerLevel level = player.serverLevel();
            ArmorStand seat = new ArmorStand(EntityType.ARMOR_STAND, level);
            // Same placement and setup as sitPlayer, except the custom name uses the mup_lay_
            // prefix.
            seat.setPos(player.getX(), player.getY() + 0.05, player.getZ());
            seat.setYRot(player.getYRot());
            seat.setYBodyRot(player.getYRot());
            seat.setInvisible(true);
            configureArmorStand(seat, true, true);
            seat.setNoGravity(true);
            seat.setSilent(true);
            seat.setCustomName(Component.literal("mup_lay_" + player.getUUID()));
            seat.setCustomNameVisible(false);

            level.addFreshEntity(seat);
            player.startRiding(seat, true);

            // Set actionbar hint
            player.sendSystemMessage(Component.translatable("mup.command.lay.hint"), true);

            activeSeats.put(player.getUUID(), seat);
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.translatable("mup.command.player_only"));
            return 0;
        }
    }

    /**
     * remove fetches and deletes the entry in one step, so a second call for the same player finds
     * null and does nothing. The player is dismounted before the seat is discarded, and the pose
     * is then reset to standing.
     */
    public static void dismountAndRemoveSeat(ServerPlayer player) {
        ArmorStand seat = activeSeats.remove(player.getUUID());
        if (seat != null) {
            player.stopRiding();
            seat.discard();
            player.setPose(Pose.STANDING);
        }
    }

    public static void onPlayerQuit(ServerPlayer player) {
        dismountAndRemoveSeat(player);
    }

    /**
     * Acts only for tracked players who are no longer passengers, so a seat left behind when the
     * player gets off is cleaned up; players who are still seated or untracked are ignored.
     */
    public static void checkPlayerDismount(ServerPlayer player) {
        if (activeSeats.containsKey(player.getUUID()) && !player.isPassenger()) {
            dismountAndRemoveSeat(player);
        }
    }
}
