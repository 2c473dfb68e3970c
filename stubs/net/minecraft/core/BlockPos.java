// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
}
