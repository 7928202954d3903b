// Stand-in for Cobblemon's CobblemonSounds (outside mod): only what this project calls.
package com.cobblemon.mod.common;

public class CobblemonSounds {
}
