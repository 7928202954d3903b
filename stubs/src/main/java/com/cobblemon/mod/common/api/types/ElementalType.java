// Stand-in for Cobblemon's ElementalType (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
}
