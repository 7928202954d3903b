// Stand-in for Cobblemon's MiscUtilsKt (outside mod): only what this project calls.
package com.cobblemon.mod.common.util;

public class MiscUtilsKt {
}
