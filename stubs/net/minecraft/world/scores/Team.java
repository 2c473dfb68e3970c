// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.world.scores;

import java.util.Collection;

public abstract class Team {
    public abstract String getName();
    public abstract Collection<String> getPlayers();
    public abstract Visibility getNameTagVisibility();

    public enum Visibility {
        ALWAYS, NEVER, HIDE_FOR_OTHER_TEAMS, HIDE_FOR_OWN_TEAM
    }
}
