// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }

    static MutableComponent translatable(String key) { return new MutableComponent(key, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        MutableComponent c = new MutableComponent(key, args);
        c.fallback = fallback;
        return c;
    }

    static MutableComponent empty() { return literal(""); }

    /** Plain text of the whole tree: own contents, then the siblings. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();
}
