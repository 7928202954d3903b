// Stand-in for Cobblemon's PokeBall (outside mod): only what this project calls.
package com.cobblemon.mod.common.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CaptureEffect;
import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class PokeBall {
    private final ResourceLocation name;
    private final CatchRateModifier catchRateModifier;
    private final List<CaptureEffect> effects;
    private final float waterDragValue;
    private final ResourceLocation texture;
    private final ResourceLocation model;
    private final float throwPower;
    private final boolean ancient;
    private PokeBallItem item;

    public PokeBall(ResourceLocation name, CatchRateModifier catchRateModifier, List<CaptureEffect> effects, float waterDragValue,
                    ResourceLocation texture, ResourceLocation model, float throwPower, boolean ancient) {
        this.name = name;
        this.catchRateModifier = catchRateModifier;
        this.effects = effects;
        this.waterDragValue = waterDragValue;
        this.texture = texture;
        this.model = model;
        this.throwPower = throwPower;
        this.ancient = ancient;
    }

    public ResourceLocation getName() { return name; }
    public CatchRateModifier getCatchRateModifier() { return catchRateModifier; }
    public List<CaptureEffect> getEffects() { return effects; }
    public float getWaterDragValue() { return waterDragValue; }
    public ResourceLocation getTexture() { return texture; }
    public ResourceLocation getModel() { return model; }
    public float getThrowPower() { return throwPower; }
    public boolean getAncient() { return ancient; }

    /**
     * Gives null before an item is set in this stub, unlike Cobblemon, where reading the item
     * before it is set throws.
     */
    public PokeBallItem getItem$common() { return item; }
    public void setItem$common(PokeBallItem item) { this.item = item; }

    /** The catch rate of a throw at a target, after this ball's modifier. */
    public float catchRate(float baseRate, LivingEntity thrower, PokemonEntity target) {
        return catchRateModifier == null ? baseRate : catchRateModifier.modifyCatchRate(baseRate, thrower, target);
    }

    public void onCapture(LivingEntity thrower, com.cobblemon.mod.common.pokemon.Pokemon pokemon) {
        pokemon.setCaughtBall(this);
        for (CaptureEffect e : effects) e.apply(thrower, pokemon);
    }
}
