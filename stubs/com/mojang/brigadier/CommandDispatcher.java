// Plain stand-in of Brigadier's CommandDispatcher for building and testing this mod; not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        return parse(root, new StringReader(input), source, args).run(new CommandContext<>(source, input, args));
    }

    // Matches the input after node against its usable children, a literal before any argument, backtracking on failure.
    private Command<S> parse(CommandNode<S> node, StringReader r, S source, Map<String, Object> args) throws CommandSyntaxException {
        if (node != root) {
            if (!r.canRead()) {
                // A node with no command at the end of input gives "Incomplete command" here;
                // Brigadier reports that case as "Unknown command".
                if (node.getCommand() == null) throw r.error("Incomplete command");
                return node.getCommand();
            }
            if (r.peek() != ' ') throw r.error("Expected space after argument");
            r.skip();
            if (!r.canRead()) throw r.error("Expected argument");
        }
        int start = r.getCursor();
        String word = r.getRemaining().split(" ", 2)[0];
        CommandNode<S> literal = node.getChild(word);
        List<CommandNode<S>> children = literal instanceof LiteralCommandNode ? List.of(literal)
            : node.getChildren().stream().filter(c -> c instanceof ArgumentCommandNode).toList();
        Map<String, Object> saved = new HashMap<>(args);
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : children) {
            if (!child.canUse(source)) continue;
            r.setCursor(start + word.length());
            try {
                if (child instanceof ArgumentCommandNode<S, ?> arg) {
                    r.setCursor(start);
                    args.put(arg.getName(), arg.getType().parse(r));
                }
                return parse(child, r, source, args);
            } catch (CommandSyntaxException e) {
                if (failure == null) failure = e;
                args.clear();
                args.putAll(saved);
            }
        }
        if (failure != null) throw failure;
        r.setCursor(start);
        // These messages are this stub's own wording; Brigadier says "Unknown command" or
        // "Incorrect argument for command" and does not quote the word.
        throw r.error(node == root ? "Unknown command '" + word + "'"
            : node.getChildren().isEmpty() ? "Unexpected trailing input" : "Unknown or missing argument");
    }
}
