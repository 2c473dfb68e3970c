// Plain stand-in of FTB Ranks, for trying this mod's rank integration; not that mod's code. The host console's rank line
// gives a player a rank.
package dev.ftb.mods.ftbranks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;

public class PlayerNameFormatting {
    /** Each ranked player's prefix and, if any, suffix, by UUID. */
    public static final Map<UUID, String[]> RANKS = new HashMap<>();

    /** The name between the player's rank prefix and suffix; a player without a rank keeps the name given. */
    public static Component formatPlayerName(Player player, Component name) {
        String[] rank = RANKS.get(player.getUUID());
        if (rank == null) return name;
        MutableComponent formatted = Component.literal(rank[0] + " ").append(name);
        return rank.length > 1 ? formatted.append(" " + rank[1]) : formatted;
    }
}
