// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import net.minecraft.server.players.GameProfileCache;

public record Services(MinecraftSessionService sessionService, GameProfileRepository profileRepository, GameProfileCache profileCache) {
    public static Services create(YggdrasilAuthenticationService authenticationService) {
        GameProfileRepository repository = authenticationService.createProfileRepository();
        return new Services(authenticationService.createMinecraftSessionService(), repository, new GameProfileCache(repository));
    }
}
