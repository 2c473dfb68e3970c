// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.network.chat;

public record ChatType(String translationKey) {
    public static final ChatType CHAT = new ChatType("chat.type.text");

    public static Bound bind(ChatType type, Component name) {
        return new Bound(type, name);
    }

    public record Bound(ChatType chatType, Component name) {
    }
}
