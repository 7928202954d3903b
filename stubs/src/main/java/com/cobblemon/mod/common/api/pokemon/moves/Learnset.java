// Stand-in for Cobblemon's Learnset (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.moves;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import java.util.ArrayList;
import java.util.List;

public class Learnset {
    private final List<MoveTemplate> eggMoves = new ArrayList<>();

    public List<MoveTemplate> getEggMoves() {
        return eggMoves;
    }
}
