// Plain stand-in of FTB Teams' API, for trying this mod's team integration; not that mod's code.
package dev.ftb.mods.ftbteams.api;

import net.minecraft.network.chat.Component;

public class Team {
    private final String shortName;

    public Team(String shortName) {
        this.shortName = shortName;
    }

    public String getShortName() {
        return shortName;
    }

    public Component getColoredName() {
        return Component.literal(shortName);
    }
}
