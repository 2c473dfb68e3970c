// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private Visibility nameTagVisibility = Visibility.ALWAYS;

    public PlayerTeam(String name) {
        this.name = name;
    }

    @Override public String getName() { return name; }
    @Override public Collection<String> getPlayers() { return players; }
    @Override public Visibility getNameTagVisibility() { return nameTagVisibility; }
    /**
     * Only stores it; the game's version also tells the scoreboard.
     */
    public void setNameTagVisibility(Visibility visibility) { this.nameTagVisibility = visibility; }
}
