// Stand-in for Mojang's ParseResults (library of the host program): only what this project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A parsed command line: the context and command to run, or why it could not be parsed. */
public class ParseResults<S> {
    private final CommandContext<S> context;
    private final Command<S> command;
    private final CommandSyntaxException error;

    ParseResults(CommandContext<S> context, Command<S> command, CommandSyntaxException error) {
        this.context = context;
        this.command = command;
        this.error = error;
    }

    public CommandContext<S> getContext() {
        return context;
    }

    Command<S> getCommand() {
        return command;
    }

    public CommandSyntaxException getError() {
        return error;
    }
}
