// Stand-in for Cobblemon's PokeBallItem (outside mod): only what this project calls.
package com.cobblemon.mod.common.item;

public class PokeBallItem {
}
