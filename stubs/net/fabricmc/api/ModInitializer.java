// Plain stand-in of Fabric Loader / Fabric API for building and testing this mod; not the real library.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
