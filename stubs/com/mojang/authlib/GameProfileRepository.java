// Plain stand-in of authlib (the game's sign-in services) for building and testing this mod; not the real library.
package com.mojang.authlib;

import java.util.Optional;

public interface GameProfileRepository {
    Optional<GameProfile> findProfileByName(String name);
}
