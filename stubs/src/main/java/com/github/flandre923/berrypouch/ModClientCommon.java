// Stand-in for Berry Pouch's ModClientCommon (outside mod): only what this project calls.
package com.github.flandre923.berrypouch;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.pokeball.PokeBall;

public class ModClientCommon {
    /** Model predicate value of a ball shown in the pouch: its place among known balls, from 1; 0 for none. */
    public static float getPokeBallModelIndex(String name) {
        int i = 1;
        for (PokeBall ball : PokeBalls.INSTANCE.all()) {
            if (ball.getName().getPath().equals(name)) return i;
            i++;
        }
        return 0f;
    }
}
