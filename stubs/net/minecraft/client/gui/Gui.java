// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.client.gui;

/** The in-game HUD; the mod's hooks into it are its mixins. */
public class Gui {
}
