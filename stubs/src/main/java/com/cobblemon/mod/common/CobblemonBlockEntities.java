// Stand-in for Cobblemon's CobblemonBlockEntities (outside mod): only what this project calls.
package com.cobblemon.mod.common;

public class CobblemonBlockEntities {
}
