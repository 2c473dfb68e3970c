// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundMovePlayerPacket(double x, double y, double z, float yRot, float xRot) implements Packet<Object> {
}
