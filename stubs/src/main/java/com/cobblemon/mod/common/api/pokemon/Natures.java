// Stand-in for Cobblemon's Natures (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon;

public class Natures {
}
