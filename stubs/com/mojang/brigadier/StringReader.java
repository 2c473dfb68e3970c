// Plain stand-in of Brigadier's StringReader for building and testing this mod; not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) && peek() < 128 || "_-.+".indexOf(peek()) >= 0)) skip();
        return string.substring(start, cursor);
    }

    /** Reads "..." or '...', where a backslash escapes the quote or itself. */
    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead() || !isQuote(peek())) throw error("Expected quote to start a string");
        char quote = string.charAt(cursor++);
        StringBuilder out = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == quote) return out.toString();
            if (c == '\\' && (!canRead() || peek() != quote && peek() != '\\')) throw error("Invalid escape sequence");
            out.append(c == '\\' ? string.charAt(cursor++) : c);
        }
        throw error("Unclosed quoted string");
    }

    public String readString() throws CommandSyntaxException {
        return canRead() && isQuote(peek()) ? readQuotedString() : readUnquotedString();
    }

    CommandSyntaxException error(String message) {
        // The text before the cursor is shown in full here; Brigadier shows only its last ten
        // characters, after "...".
        return new CommandSyntaxException(new LiteralMessage(message + " at position " + cursor + ": " + string.substring(0, cursor) + "<--[HERE]"));
    }

    private static boolean isQuote(char c) { return c == '"' || c == '\''; }
}
