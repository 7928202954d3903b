// Stand-in for Mojang's CommandDispatcher (library of the host program): only what this project calls.
package com.mojang.brigadier;

public class CommandDispatcher<T> {
}
