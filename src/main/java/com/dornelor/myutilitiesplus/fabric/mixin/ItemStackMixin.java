/*
 * Hooks ItemStack.getTooltipImage on its return so that food items show a FoodTooltip image.
 */
package com.dornelor.myutilitiesplus.fabric.mixin;

import com.dornelor.myutilitiesplus.client.FoodTooltip;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class ItemStackMixin {
    /** Fabric has no event for tooltip data, so a food stack without other data gets its FoodTooltip here. */
    @Inject(method = "getTooltipImage", at = @At("RETURN"), cancellable = true)
    private void mup$addFoodTooltip(CallbackInfoReturnable<Optional<TooltipComponent>> cir) {
        // The double cast lets the mixin, which is merged into ItemStack at runtime, treat itself
        // as the stack.
        ItemStack self = (ItemStack) (Object) this;
        // Both checks are needed: an image vanilla already chose is left as it is, and stacks
        // without the FOOD component keep the empty result.
        if (cir.getReturnValue().isEmpty() && self.get(DataComponents.FOOD) != null) {
            cir.setReturnValue(Optional.of(new FoodTooltip(self)));
        }
    }
}
