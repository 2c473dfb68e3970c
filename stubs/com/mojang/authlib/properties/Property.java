// Plain stand-in of authlib (the game's sign-in services) for building and testing this mod; not the real library.
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {
}
