// Stand-in for Cobblemon's CobblemonEvents (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.events;

public class CobblemonEvents {
}
