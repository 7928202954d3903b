// Stand-in for Mojang's Codec (library of the host program): only what this project calls.
package com.mojang.serialization;

public class Codec<T> {
}
