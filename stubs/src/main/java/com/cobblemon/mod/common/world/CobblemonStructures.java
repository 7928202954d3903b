// Stand-in for Cobblemon's CobblemonStructures (outside mod): only what this project calls.
package com.cobblemon.mod.common.world;

public class CobblemonStructures {
}
