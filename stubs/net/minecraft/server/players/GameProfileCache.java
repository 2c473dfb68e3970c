// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server.players;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;

/** Names seen on this server, plus what the profile repository answers for others. */
public class GameProfileCache {
    private final GameProfileRepository profileRepository;
    private final Map<String, GameProfile> byName = new ConcurrentHashMap<>();

    public GameProfileCache(GameProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    public void add(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(), profile);
    }

    public Optional<GameProfile> get(String name) {
        GameProfile cached = byName.get(name.toLowerCase());
        if (cached != null) return Optional.of(cached);
        Optional<GameProfile> found = profileRepository.findProfileByName(name);
        found.ifPresent(this::add);
        return found;
    }

    public Optional<GameProfile> get(UUID uuid) {
        return byName.values().stream().filter(profile -> profile.getId().equals(uuid)).findFirst();
    }
}
