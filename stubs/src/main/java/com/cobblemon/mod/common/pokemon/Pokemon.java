// Stand-in for Cobblemon's Pokemon (outside mod): only what this project calls.
package com.cobblemon.mod.common.pokemon;

public class Pokemon {
}
