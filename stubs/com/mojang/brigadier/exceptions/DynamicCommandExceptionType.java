// Plain stand-in of Brigadier's DynamicCommandExceptionType for building and testing this mod; not the real library.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import java.util.function.Function;

public record DynamicCommandExceptionType(Function<Object, Message> function) {
    public CommandSyntaxException create(Object arg) { return new CommandSyntaxException(function.apply(arg)); }
}
