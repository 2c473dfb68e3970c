// Plain stand-in of Fabric Loader / Fabric API for building and testing this mod; not the real library.
package net.fabricmc.loader.api;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public interface FabricLoader {
    /** The ids of the mods this loader found; the host fills it. */
    Set<String> LOADED_MODS = ConcurrentHashMap.newKeySet();

    static FabricLoader getInstance() {
        return LOADED_MODS::contains;
    }

    boolean isModLoaded(String id);
}
