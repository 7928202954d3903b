// Stand-in for Cobblemon's BattleFaintedEvent (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.events.battles;

public class BattleFaintedEvent {
}
