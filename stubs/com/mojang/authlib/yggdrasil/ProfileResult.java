// Plain stand-in of authlib (the game's sign-in services) for building and testing this mod; not the real library.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.GameProfile;

public record ProfileResult(GameProfile profile) {
}
