// Stand-in for Cobblemon's Move (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.moves;

/** A move a Pokémon knows. */
public class Move {
    private final MoveTemplate template;

    public Move(MoveTemplate template) {
        this.template = template;
    }

    public MoveTemplate getTemplate() {
        return template;
    }

    public String getName() {
        return template.getName();
    }
}
