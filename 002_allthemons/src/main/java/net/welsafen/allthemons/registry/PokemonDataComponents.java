/*
 * Declares the mod's item data component types as deferred holders, each built by one helper from
 * a name and a codec. That same codec is used for saving and, wrapped by ByteBufCodecs.fromCodec,
 * for network sync, so a component's saved and synced forms match. A holder resolves only after
 * the DATA_COMPONENTS register has fired.
 */
package net.welsafen.allthemons.registry;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.welsafen.allthemons.AllTheMons;
import net.welsafen.allthemons.util.Region;

/**
 * Item data of Pokémon eggs, pika stars and the soul heart mechanism. Every component persists
 * with its codec and is synced to clients.
 */
public class PokemonDataComponents {

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> EGG_LEVEL = register("egg_level", Codec.INT);
    /**
     * Remaining hatch time in ticks; the egg tooltip clamps negative values to zero.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> EGG_TIME = register("egg_time", Codec.INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> SHINY_MODIFIER = register("shiny_modifier", Codec.INT);
    /**
     * A species id; the egg tooltip shows only its path.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> SPECIES = register("species", ResourceLocation.CODEC);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> NATURE = register("nature", Codec.STRING);
    /** Moves are stored by name; an unknown name reads back as a dummy move of that name. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<MoveTemplate>>> EGG_MOVES = register("egg_moves",
            Codec.STRING.xmap(Moves.INSTANCE::getByNameOrDummy, MoveTemplate::getName).listOf());
    /**
     * The map codec accepts any string keys and any integer values, with no range checks.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Map<String, Integer>>> IVS = register("ivs",
            Codec.unboundedMap(Codec.STRING, Codec.INT));
    /**
     * A list of feature strings, which the egg tooltip joins with commas.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<String>>> FEATURES = register("features", Codec.STRING.listOf());
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<String>>> ASPECTS = register("aspects", Codec.STRING.listOf());
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> ABILITY = register("ability", Codec.STRING);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> CAUGHT_BALL = register("caught_ball", ResourceLocation.CODEC);
    /**
     * The Pika Star's region; its readers fall back to Region.NONE when it is absent.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Region>> REGION = register("region", Region.CODEC);
    /**
     * Pika Star progress, shown against the region's Pokémon count; an absent value reads as 0.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> COUNT = register("count", Codec.INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> SOULS = register("souls", Codec.INT);

    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name, Codec<T> codec) {
        // Each type is built lazily inside the supplier, so nothing is constructed until the
        // register runs.
        return AllTheMons.DATA_COMPONENTS.register(name,
                () -> DataComponentType.<T>builder().persistent(codec).networkSynchronized(ByteBufCodecs.fromCodec(codec)).build());
    }

    /**
     * Empty on purpose: calling it loads the class, which queues the components above on
     * DATA_COMPONENTS before the register is attached.
     */
    public static void init() {}
}
