// Plain stand-in of Brigadier's SimpleCommandExceptionType for building and testing this mod; not the real library.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public record SimpleCommandExceptionType(Message message) {
    public CommandSyntaxException create() { return new CommandSyntaxException(message); }
}
