// Plain stand-in of NeoForge / FML for building and testing this mod; not the real library.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
