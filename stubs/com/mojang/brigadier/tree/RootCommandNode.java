// Plain stand-in of Brigadier's RootCommandNode for building and testing this mod; not the real library.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null, null);
    }
}
