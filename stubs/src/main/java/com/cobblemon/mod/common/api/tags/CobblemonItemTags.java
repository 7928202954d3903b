// Stand-in for Cobblemon's CobblemonItemTags (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.tags;

public class CobblemonItemTags {
}
