/*
 * Exposes another player's inventory as a 45-slot container. The first 41 slots read and write
 * straight through to that inventory, so edits made through the view change the target player's
 * items at once. Slots 41 to 44 are padding: they always read as empty and ignore writes and
 * removals.
 */
package com.dornelor.myutilitiesplus.admin;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LiveInventoryContainer implements Container {
    // Index 0-35: hotbar + main
    // Index 36-39: armor
    // Index 40: offhand
    private static final int REAL_SIZE = 41;
    /**
     * This is 41 rounded up to the next multiple of nine.
     */
    private static final int DISPLAY_SIZE = 45;
    private final Inventory target;

    public LiveInventoryContainer(Inventory target) {
        this.target = target;
    }

    @Override
    public int getContainerSize() {
        return DISPLAY_SIZE;
    }

    @Override
    public boolean isEmpty() {
        // Padding slots are left out because they can never hold anything.
        for (int i = 0; i < REAL_SIZE; i++)
            if (!target.getItem(i).isEmpty()) return false;
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot < REAL_SIZE ? target.getItem(slot) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return slot < REAL_SIZE ? target.removeItem(slot, amount) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return slot < REAL_SIZE ? target.removeItemNoUpdate(slot) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < REAL_SIZE) target.setItem(slot, stack);
    }

    @Override
    public void setChanged() { target.setChanged(); }

    @Override
    public boolean stillValid(Player player) { return true; }

    @Override
    public void clearContent() {
        for (int i = 0; i < REAL_SIZE; i++) target.setItem(i, ItemStack.EMPTY);
    }
}
