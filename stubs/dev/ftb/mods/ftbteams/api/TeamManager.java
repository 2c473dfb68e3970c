// Plain stand-in of FTB Teams' API, for trying this mod's team integration; not that mod's code. The host console's team
// line puts a player in a team.
package dev.ftb.mods.ftbteams.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class TeamManager {
    /** Each player's team, by UUID. */
    public final Map<UUID, Team> teams = new HashMap<>();

    public Optional<Team> getTeamForPlayer(ServerPlayer player) {
        return Optional.ofNullable(teams.get(player.getUUID()));
    }
}
