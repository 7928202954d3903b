// Stand-in for Cobblemon's CobblemonItems (outside mod): only what this project calls.
package com.cobblemon.mod.common;

public class CobblemonItems {
}
