/*
 * Provides a food-tooltip hook whose method leaves the stack and tooltip list untouched.
 */
package com.dornelor.myutilitiesplus.client;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class FoodHelper {
    public static void appendFoodTooltip(ItemStack stack, List<Component> tooltip) {
        // Intentionally a no-op.
    }
}
