// Plain stand-in of NeoForge / FML for building and testing this mod; not the real library.
package net.neoforged.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    /** The ids of the mods this loader found; the host fills it. */
    public final Set<String> loadedMods = ConcurrentHashMap.newKeySet();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loadedMods.contains(modId);
    }
}
