// Stand-in for Cobblemon's ReleasePokemonEvent (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.events.storage;

public class ReleasePokemonEvent {
}
