// Plain stand-in of Brigadier's Message for building and testing this mod; not the real library.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
