// Plain stand-in of authlib (the game's sign-in services) for building and testing this mod; not the real library.
package com.mojang.authlib.minecraft;

import java.util.UUID;

import com.mojang.authlib.yggdrasil.ProfileResult;

public interface MinecraftSessionService {
    /** Returns the account's profile with its properties, or null when no such account exists. */
    ProfileResult fetchProfile(UUID profileId, boolean requireSecure);
}
