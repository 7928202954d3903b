// Stand-in for Mojang's CommandSyntaxException (library of the host program): only what this project calls.
package com.mojang.brigadier.exceptions;

/** A command that could not be parsed (or an argument that could not be read), with the place it failed. */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
