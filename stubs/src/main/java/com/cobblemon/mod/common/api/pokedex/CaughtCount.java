// Stand-in for Cobblemon's CaughtCount (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokedex;

public class CaughtCount {
}
