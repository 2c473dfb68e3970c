// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.network;

/** A player's network connection; the host has none, its players are local. */
public class Connection {
}
