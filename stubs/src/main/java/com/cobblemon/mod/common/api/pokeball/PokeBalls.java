// Stand-in for Cobblemon's PokeBalls (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CaptureEffect;
import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.pokeball.PokeBall;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/**
 * Nothing calls createDefault, so no ball is registered and getPokeBall gives null for every id,
 * unlike Cobblemon, which registers its default balls on load.
 */
public class PokeBalls {
    public static final PokeBalls INSTANCE = new PokeBalls();
    private final Map<ResourceLocation, PokeBall> balls = new LinkedHashMap<>();

    private PokeBall createDefault(String path, CatchRateModifier catchRateModifier, List<CaptureEffect> captureEffects, float waterDragValue,
                                   ResourceLocation texture, ResourceLocation model, float throwPower, boolean ancient) {
        PokeBall ball = new PokeBall(ResourceLocation.fromNamespaceAndPath("cobblemon", path), catchRateModifier, captureEffects,
            waterDragValue, texture, model, throwPower, ancient);
        balls.put(ball.getName(), ball);
        return ball;
    }

    public PokeBall getPokeBall(ResourceLocation name) {
        return balls.get(name);
    }

    public Collection<PokeBall> all() {
        return balls.values();
    }
}
