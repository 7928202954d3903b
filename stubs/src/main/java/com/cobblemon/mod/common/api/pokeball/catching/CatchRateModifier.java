// Stand-in for Cobblemon's CatchRateModifier (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokeball.catching;

public class CatchRateModifier {
}
