// Stand-in for Cobblemon's PokemonItemComponent (outside mod): only what this project calls.
package com.cobblemon.mod.common.item.components;

public class PokemonItemComponent {
}
