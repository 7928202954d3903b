// Stand-in for an outside mod's CobblemonSpawnHelper (outside mod): only what this project calls.
package com.jorgaomc.legendarymonuments.util;

public class CobblemonSpawnHelper {
}
