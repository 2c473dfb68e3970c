// Plain stand-in of Brigadier's LiteralMessage for building and testing this mod; not the real library.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
}
