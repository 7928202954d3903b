// Stand-in for Cobblemon's ElementalTypes (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.types;

public class ElementalTypes {
}
