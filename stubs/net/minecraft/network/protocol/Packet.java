// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.network.protocol;

/** Something the server and client send each other; T names the listener that handles it. */
public interface Packet<T> {
}
