// Stand-in for Mojang's CommandContext (library of the host program): only what this project calls.
package com.mojang.brigadier.context;

public class CommandContext<T> {
}
