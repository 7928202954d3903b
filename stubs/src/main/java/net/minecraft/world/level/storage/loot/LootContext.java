// Stand-in for Minecraft's LootContext (host program): only what this project calls.
// The parameters a loot roll is made with, and its random source.
package net.minecraft.world.level.storage.loot;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final Map<LootContextParam<?>, Object> params;
    private final RandomSource random;

    /**
     * Built straight from a parameter map here, unlike Minecraft, whose loot context is built from
     * LootParams through a builder.
     */
    public LootContext(Map<LootContextParam<?>, Object> params, RandomSource random) {
        this.params = Map.copyOf(params);
        this.random = random;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RandomSource m_230907_() {
        return getRandom();
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.containsKey(param);
    }

    public boolean m_78936_(LootContextParam<?> param) {
        return hasParam(param);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return (T) params.get(param);
    }

    @Nullable
    public <T> T m_165124_(LootContextParam<T> param) {
        return getParamOrNull(param);
    }
}
