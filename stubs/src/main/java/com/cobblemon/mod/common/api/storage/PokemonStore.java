// Stand-in for Cobblemon's PokemonStore (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage;

public class PokemonStore {
}
