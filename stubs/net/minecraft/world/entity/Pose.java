// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, SLEEPING
}
