// Stand-in for Mojang's Axis (library of the host program): only what this project calls.
package com.mojang.math;

public class Axis {
}
