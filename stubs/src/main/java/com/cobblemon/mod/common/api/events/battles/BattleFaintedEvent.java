// Stand-in for Cobblemon's BattleFaintedEvent (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.events.battles;

import com.cobblemon.mod.common.api.battles.model.actor.BattlePokemon;

public class BattleFaintedEvent {
    private final BattlePokemon killed;

    public BattleFaintedEvent(BattlePokemon killed) {
        this.killed = killed;
    }

    public BattlePokemon getKilled() { return killed; }
}
