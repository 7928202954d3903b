// Stand-in for Cobblemon's WorldStateModifier (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokeball.catching.modifiers;

public class WorldStateModifier {
}
