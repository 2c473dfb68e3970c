// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }

    /** A profile with a textures property gets its own skin location, any other the default one. */
    public PlayerSkin getSkin() {
        for (Property textures : profile.getProperties().get("textures")) {
            return new PlayerSkin(ResourceLocation.withDefaultNamespace("skins/" + Integer.toHexString(textures.value().hashCode())));
        }
        return new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"));
    }
}
