// Stand-in for Cobblemon's PokemonBehaviourFlag (outside mod): only what this project calls.
package com.cobblemon.mod.common.entity;

public enum PokemonBehaviourFlag {
    EXCITED, LOOKING, SLEEPING, FLYING
}
