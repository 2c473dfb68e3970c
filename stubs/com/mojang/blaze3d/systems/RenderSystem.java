// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

/** Nothing is rendered, so the shader state is not kept. */
public class RenderSystem {
    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }
}
