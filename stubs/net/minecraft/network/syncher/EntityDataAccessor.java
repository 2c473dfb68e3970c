// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.network.syncher;

/** The stand-in keeps each accessor's default value with it instead of a serializer. */
public record EntityDataAccessor<T>(int id, T defaultValue) {
}
