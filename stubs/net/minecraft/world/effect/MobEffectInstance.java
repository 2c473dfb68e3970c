// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;

    public MobEffectInstance(Holder<MobEffect> effect) {
        this.effect = effect;
    }

    public boolean is(Holder<MobEffect> other) {
        return effect.value() == other.value();
    }
}
