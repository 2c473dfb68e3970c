// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String name;
    private final String boundKey;

    public KeyMapping(String name, String boundKey) {
        this.name = name;
        this.boundKey = boundKey;
    }

    public String getName() {
        return name;
    }

    public Component getTranslatedKeyMessage() {
        return Component.literal(boundKey);
    }
}
