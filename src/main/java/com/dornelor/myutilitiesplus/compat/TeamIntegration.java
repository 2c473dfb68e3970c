package com.dornelor.myutilitiesplus.compat;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Reflection-based (no compile-time dependency) bridge to FTB Teams, exposing a player's team
 * short name and colored name without pulling the mod in as a build/runtime dependency.
 */
public class TeamIntegration {

    private static boolean initialized;
    private static Method apiMethod;
    private static Method getManagerMethod;
    private static Method getTeamForPlayerMethod;
    private static Method getShortNameMethod;
    private static Method getColoredNameMethod;

    /**
     * This resolves the FTB Teams method chain once per run. initialized is set first, so a failed
     * lookup is never retried.
     */
    private static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            Class<?> apiClass = Class.forName("dev.ftb.mods.ftbteams.api.FTBTeamsAPI");
            apiMethod = apiClass.getMethod("api");

            Class<?> apiInstanceClass = Class.forName("dev.ftb.mods.ftbteams.api.FTBTeamsAPI$API");
            getManagerMethod = apiInstanceClass.getMethod("getManager");

            Class<?> managerClass = Class.forName("dev.ftb.mods.ftbteams.api.TeamManager");
            getTeamForPlayerMethod = managerClass.getMethod("getTeamForPlayer", ServerPlayer.class);

            Class<?> teamClass = Class.forName("dev.ftb.mods.ftbteams.api.Team");
            getShortNameMethod = teamClass.getMethod("getShortName");
            getColoredNameMethod = teamClass.getMethod("getColoredName");
        } catch (Throwable ignored) {
            // A failure at any step leaves getTeamForPlayerMethod null, and findTeam treats that
            // as the only "unavailable" flag. A team is therefore looked up only when every
            // method, including both Team getters, resolved.
            getTeamForPlayerMethod = null;
        }
    }

    /** Returns the player's team short name, or an empty string if FTB Teams is absent or the player has no team. */
    public static String getShortName(ServerPlayer player) {
        Optional<Object> team = findTeam(player);
        if (team.isEmpty()) {
            return "";
        }

        try {
            // A failed getter gives the same empty string as "no team", so callers cannot tell the
            // two apart.
            return (String) getShortNameMethod.invoke(team.get());
        } catch (Throwable ignored) {
            return "";
        }
    }

    /** Returns the player's team as a colored name Component, or null if FTB Teams is absent or the player has no team. */
    public static Component getColoredName(ServerPlayer player) {
        Optional<Object> team = findTeam(player);
        if (team.isEmpty()) {
            return null;
        }

        try {
            return (Component) getColoredNameMethod.invoke(team.get());
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The chain is FTBTeamsAPI.api() -> getManager() -> getTeamForPlayer(player). The result is
     * empty when the mod is absent, the lookup failed, the player has no team, or any call throws.
     */
    private static Optional<Object> findTeam(ServerPlayer player) {
        if (!CompatChecker.isModPresent("ftbteams")) {
            return Optional.empty();
        }

        init();
        if (getTeamForPlayerMethod == null) {
            return Optional.empty();
        }

        try {
            Object apiInstance = apiMethod.invoke(null);
            Object manager = getManagerMethod.invoke(apiInstance);
            // The cast only checks for Optional. Any other return type throws and is caught below
            // as empty.
            return (Optional<Object>) getTeamForPlayerMethod.invoke(manager, player);
        } catch (Throwable ignored) {
            return Optional.empty();
        }
    }
}
