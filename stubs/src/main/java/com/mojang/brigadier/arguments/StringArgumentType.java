// Stand-in for Mojang's StringArgumentType (library of the host program): only what this project calls.
package com.mojang.brigadier.arguments;

public class StringArgumentType {
}
