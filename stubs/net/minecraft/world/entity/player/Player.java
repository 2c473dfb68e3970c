// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private boolean spectator;
    private int sleepCounter;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    public boolean isSpectator() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }
    public abstract boolean hasPermissions(int level);

    /** One game tick: the time in bed counts up to 100 while sleeping. */
    public void tick() {
        // Only the bed counter ticks here; the game's player tick also runs food, item cooldowns
        // and more.
        sleepCounter = isSleeping() ? Math.min(100, sleepCounter + 1) : 0;
    }

    public boolean isSleepingLongEnough() {
        return isSleeping() && sleepCounter >= 100;
    }

    /** The main hand is the selected hotbar slot. */
    @Override
    public ItemStack getMainHandItem() { return inventory.getItem(inventory.selected); }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack); else super.setItemInHand(hand, stack);
    }

    @Override
    public String getScoreboardName() { return gameProfile.getName(); }

    public OptionalInt openMenu(MenuProvider menu) {
        return OptionalInt.empty();
    }
}
