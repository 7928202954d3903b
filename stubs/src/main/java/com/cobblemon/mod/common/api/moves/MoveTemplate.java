// Stand-in for Cobblemon's MoveTemplate (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.moves;

public class MoveTemplate {
    public static final Companion Companion = new Companion();
    private final String name;

    public MoveTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MoveTemplate m && m.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public static final class Companion {
        /** A template known only by its name (no move data behind it). */
        public MoveTemplate dummy(String name) {
            return new MoveTemplate(name);
        }
    }
}
