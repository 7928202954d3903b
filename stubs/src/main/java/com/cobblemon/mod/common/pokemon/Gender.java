// Stand-in for Cobblemon's Gender (outside mod): only what this project calls.
package com.cobblemon.mod.common.pokemon;

public enum Gender {
    MALE, FEMALE, GENDERLESS
}
