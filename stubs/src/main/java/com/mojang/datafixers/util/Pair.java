// Stand-in for Mojang's Pair (library of the host program): only what this project calls.
package com.mojang.datafixers.util;

public class Pair<T1, T2> {
}
