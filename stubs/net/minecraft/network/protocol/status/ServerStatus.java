// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.network.protocol.status;

import java.util.List;
import java.util.Optional;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

public record ServerStatus(Component description, Optional<Players> players, Optional<Version> version,
                           Optional<Favicon> favicon, boolean enforcesSecureChat) {
    public record Players(int max, int online, List<GameProfile> sample) {
    }

    public record Version(String name, int protocol) {
    }

    public record Favicon(byte[] iconBytes) {
    }
}
