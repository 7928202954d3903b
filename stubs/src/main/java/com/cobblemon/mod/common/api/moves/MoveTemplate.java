// Stand-in for Cobblemon's MoveTemplate (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.moves;

public class MoveTemplate {
}
