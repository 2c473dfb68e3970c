/*
 * Captures an item's food values in an immutable tooltip component: nutrition, saturation, and
 * whether eating it can cause Hunger or Poison. All values are read once in the constructor, so
 * later changes to the stack are not reflected.
 */
package com.dornelor.myutilitiesplus.client;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class FoodTooltip implements TooltipComponent {
    private final int nutrition;
    private final float saturation;
    private final boolean rotten;

    public FoodTooltip(ItemStack stack) {
        FoodProperties props = stack.get(DataComponents.FOOD);
        if (props != null) {
            this.nutrition = props.nutrition();
            this.saturation = props.saturation();
            this.rotten = isRotten(props);
        } else {
            this.nutrition = 0;
            this.saturation = 0;
            this.rotten = false;
        }
    }

    private static boolean isRotten(FoodProperties props) {
        // Any listed possible effect counts, whatever its chance of applying.
        for (FoodProperties.PossibleEffect possibleEffect : props.effects()) {
            if (possibleEffect.effect().is(MobEffects.HUNGER) || possibleEffect.effect().is(MobEffects.POISON)) {
                return true;
            }
        }
        return false;
    }

    public int getNutrition() {
        return this.nutrition;
    }

    public float getSaturation() {
        return this.saturation;
    }

    public boolean isRotten() {
        return this.rotten;
    }
}
