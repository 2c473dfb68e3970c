/*
 * Hides a player's name tag by placing them in a shared scoreboard team whose name tag visibility
 * is NEVER, and tracks hidden players by UUID in an in-memory set. /hide and /show add or remove
 * the caller from both the set and the team. isHidden lets other code query the set, and
 * onPlayerQuit clears both the set entry and the team membership when a player leaves. The set
 * decides whether a hide or show request is accepted, while the team is what actually changes how
 * the name tag is displayed.
 */
package com.dornelor.myutilitiesplus.command;

import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;

public class HideCommand {
    /**
     * Concurrent key set of hidden player UUIDs. It alone decides the already-hidden and
     * not-hidden refusals.
     */
    private static final Set<UUID> hiddenPlayers = ConcurrentHashMap.newKeySet();
    /**
     * Every hidden player shares this one scoreboard team, and players are matched against it by
     * scoreboard name.
     */
    private static final String TEAM_NAME = "mup_hidden";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // When hide-op-only is off, any source may use /hide and /show; otherwise the source needs
        // permission level 2. The predicate reads MUPConfig each time it is evaluated.
        dispatcher.register(Commands.literal("hide")
            .requires(source -> !MUPConfig.isHideOpOnly() || source.hasPermission(2))
            .executes(HideCommand::hidePlayer));
        dispatcher.register(Commands.literal("show")
            .requires(source -> !MUPConfig.isHideOpOnly() || source.hasPermission(2))
            .executes(HideCommand::showPlayer));
    }

    public static boolean isHidden(UUID uuid) {
        return hiddenPlayers.contains(uuid);
    }

    private static int hidePlayer(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            // The set is checked before anything else, so a repeated /hide returns 0 without
            // touching the scoreboard.
            if (hiddenPlayers.contains(player.getUUID())) {
                context.getSource().sendFailure(Component.translatable("mup.command.hide.already_hidden"));
                return 0;
            }
            hiddenPlayers.add(player.getUUID());
            applyNameTagVisibility(player, false);
            context.getSource().sendSuccess(
                () -> Component.translatable("mup.command.hide.success"), true);
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.translatable("mup.command.player_only"));
            return 0;
        }
    }

    private static int showPlayer(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            if (!hiddenPlayers.contains(player.getUUID())) {
                context.getSource().sendFailure(Component.translatable("mup.command.show.not_hidden"));
                return 0;
            }
            hiddenPlayers.remove(player.getUUID());
            applyNameTagVisibility(player, true);
            context.getSource().sendSuccess(
                () -> Component.translatable("mup.command.show.success"), true);
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.translatable("mup.command.player_only"));
            return 0;
        }
    }

    /**
     * Creates the team lazily on first use and sets NEVER visibility only at creation. A team that
     * already exists under this name keeps whatever visibility it has. Showing removes the player
     * only when their name is listed in the team, so the removal is guarded by the membership
     * check.
     */
    public static void applyNameTagVisibility(ServerPlayer player, boolean visible) {
        ServerScoreboard scoreboard = player.server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayerTeam(TEAM_NAME);
        if (team == null) {
            team = scoreboard.addPlayerTeam(TEAM_NAME);
            team.setNameTagVisibility(Team.Visibility.NEVER);
        }
        if (!visible) {
            scoreboard.addPlayerToTeam(player.getScoreboardName(), team);
        } else {
            // Check if player is in mup_hidden team
            if (team.getPlayers().contains(player.getScoreboardName())) {
                scoreboard.removePlayerFromTeam(player.getScoreboardName(), team);
            }
        }
    }

    /**
     * The set entry is removed before the scoreboard work, so it is cleared even if the scoreboard
     * calls throw; any such exception is swallowed.
     */
    public static void onPlayerQuit(ServerPlayer player) {
        hiddenPlayers.remove(player.getUUID());
        try {
            ServerScoreboard scoreboard = player.server.getScoreboard();
            PlayerTeam team = scoreboard.getPlayerTeam(TEAM_NAME);
            if (team != null && team.getPlayers().contains(player.getScoreboardName())) {
                scoreboard.removePlayerFromTeam(player.getScoreboardName(), team);
            }
        } catch (Exception ignored) {
        }
    }
}
