// Stand-in for Cobblemon's PlayerExtensionsKt (outside mod): only what this project calls.
package com.cobblemon.mod.common.util;

public class PlayerExtensionsKt {
}
