// Stand-in for Cobblemon's Cobblemon (outside mod): only what this project calls.
package com.cobblemon.mod.common;

public class Cobblemon {
}
