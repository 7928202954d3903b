// Stand-in for Cobblemon's Moves (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.moves;

import java.util.LinkedHashMap;
import java.util.Map;

/** Move templates by lower-case name. */
public class Moves {
    public static final Moves INSTANCE = new Moves();
    private final Map<String, MoveTemplate> moves = new LinkedHashMap<>();

    public void register(MoveTemplate template) {
        moves.put(template.getName().toLowerCase(java.util.Locale.ROOT), template);
    }

    public MoveTemplate getByName(String name) {
        return moves.get(name.toLowerCase(java.util.Locale.ROOT));
    }

    public MoveTemplate getByNameOrDummy(String name) {
        MoveTemplate t = getByName(name);
        return t != null ? t : MoveTemplate.Companion.dummy(name);
    }
}
