// Stand-in for Cobblemon's CobblemonNetwork (outside mod): only what this project calls.
package com.cobblemon.mod.common;

public class CobblemonNetwork {
}
