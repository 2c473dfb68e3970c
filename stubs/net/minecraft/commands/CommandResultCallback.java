// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.commands;

/** Told whether a command run from a source succeeded, and its result. */
@FunctionalInterface
public interface CommandResultCallback {
    void onResult(boolean success, int result);
}
