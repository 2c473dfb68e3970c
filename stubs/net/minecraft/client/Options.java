// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyShift = new KeyMapping("key.sneak", "Left Shift");
}
