// Plain stand-in of Fabric Loader / Fabric API for building and testing this mod; not the real library.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.world.item.CreativeModeTab;

public final class FabricItemGroup {
    public static CreativeModeTab.Builder builder() {
        return CreativeModeTab.builder();
    }
}
