// Stand-in for Mojang's CommandSyntaxException (library of the host program): only what this project calls.
package com.mojang.brigadier.exceptions;

/** A command that could not be parsed (or an argument that could not be read); the message shows where. */
public class CommandSyntaxException extends Exception {
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        // Brigadier puts "..." before the context once the cursor passes 10.
        super(message + " at position " + cursor + ": " + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]");
        this.cursor = cursor;
    }

    public int getCursor() {
        return cursor;
    }
}
