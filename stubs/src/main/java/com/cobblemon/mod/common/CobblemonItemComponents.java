// Stand-in for Cobblemon's CobblemonItemComponents (outside mod): only what this project calls.
package com.cobblemon.mod.common;

public class CobblemonItemComponents {
}
