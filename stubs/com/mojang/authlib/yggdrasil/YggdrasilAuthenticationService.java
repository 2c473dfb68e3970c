// Plain stand-in of authlib (the game's sign-in services) for building and testing this mod; not the real library.
package com.mojang.authlib.yggdrasil;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.properties.Property;

/**
 * The premium accounts are an in-memory table that the host fills; nothing here touches a
 * network.
 */
public class YggdrasilAuthenticationService {
    private final Map<String, GameProfile> accountsByName = new ConcurrentHashMap<>();

    public void addAccount(String name, UUID id, String textures, String signature) {
        GameProfile profile = new GameProfile(id, name);
        profile.getProperties().put("textures", new Property("textures", textures, signature));
        accountsByName.put(name.toLowerCase(), profile);
    }

    public MinecraftSessionService createMinecraftSessionService() {
        return (id, requireSecure) -> accountsByName.values().stream()
                .filter(p -> p.getId().equals(id))
                .findFirst()
                .map(ProfileResult::new)
                .orElse(null);
    }

    public GameProfileRepository createProfileRepository() {
        return name -> Optional.ofNullable(accountsByName.get(name.toLowerCase()))
                .map(p -> new GameProfile(p.getId(), p.getName()));
    }
}
