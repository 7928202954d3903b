// Stand-in for Cobblemon's CaptureEffects (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokeball.catching.effects;

public class CaptureEffects {
}
