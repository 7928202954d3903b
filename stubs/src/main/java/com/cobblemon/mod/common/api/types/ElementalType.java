// Stand-in for Cobblemon's ElementalType (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;

    public ElementalType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getShowdownId() {
        return name.toLowerCase(java.util.Locale.ROOT);
    }
}
