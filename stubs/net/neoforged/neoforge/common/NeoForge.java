// Plain stand-in of NeoForge / FML for building and testing this mod; not the real library.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game bus: server, player and client game events. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
