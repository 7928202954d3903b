// Stand-in for Mojang's RecordCodecBuilder (library of the host program): only what this project calls.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}
