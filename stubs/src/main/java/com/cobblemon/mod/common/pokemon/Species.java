// Stand-in for Cobblemon's Species (outside mod): only what this project calls.
package com.cobblemon.mod.common.pokemon;

public class Species {
}
