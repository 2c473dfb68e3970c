// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.world.entity;

import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;

public record EntityType<T extends Entity>(String id, float height) {
    public static final EntityType<ArmorStand> ARMOR_STAND = new EntityType<>("armor_stand", 1.975F);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 1.8F);
}
