// Stand-in for Cobblemon's ShinyChanceCalculationEvent (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.events.pokemon;

public class ShinyChanceCalculationEvent {
}
