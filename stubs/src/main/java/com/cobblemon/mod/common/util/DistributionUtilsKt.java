// Stand-in for Cobblemon's DistributionUtilsKt (outside mod): only what this project calls.
package com.cobblemon.mod.common.util;

public class DistributionUtilsKt {
}
