// Stand-in for Brigadier: a parse or command error with the place in the input it refers to.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final String message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public CommandSyntaxException(String message) { this(message, null, -1); }

    public static CommandSyntaxException at(StringReader reader, String message) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }

    /**
     * Gives a plain String here; Brigadier's returns a Message, and its exceptions also carry a
     * CommandExceptionType, absent here.
     */
    public String getRawMessage() { return message; }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return message;
        int i = Math.min(input.length(), cursor);
        return message + " at position " + cursor + ": " + (i > 10 ? "..." : "")
                + input.substring(Math.max(0, i - 10), i) + "<--[HERE]";
    }
}
