// Stand-in for Cobblemon's Moves (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.moves;

public class Moves {
}
