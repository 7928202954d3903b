// Stand-in for Mojang's MapCodec (library of the host program): only what this project calls.
package com.mojang.serialization;

public class MapCodec<T> {
}
