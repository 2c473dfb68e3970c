// Plain stand-in of NeoForge / FML for building and testing this mod; not the real library.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
