// Stand-in for Cobblemon's CobblemonBlocks (outside mod): only what this project calls.
package com.cobblemon.mod.common;

public class CobblemonBlocks {
}
