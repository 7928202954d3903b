// Stand-in for Cobblemon's Nature (outside mod): only what this project calls.
package com.cobblemon.mod.common.pokemon;

public class Nature {
}
