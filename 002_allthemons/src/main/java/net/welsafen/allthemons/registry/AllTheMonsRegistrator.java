/*
 * Declares, mostly through the deferred registers held by AllTheMons, the tags, villager job site
 * and profession, worldgen types, fossil recipe type, poke balls, items, blocks, block entities,
 * creative tab, sound events and music discs of the allthemons namespace. Static fields run in
 * textual order when the class loads, but the deferred registers only store suppliers, which run
 * later during registration events, so a supplier may call get() on a holder whose registry fires
 * earlier. The eight PokeBall objects are different: they are built at once through an invoker on
 * Cobblemon's PokeBalls, and associateBalls later links each one to the item registered under the
 * same path. init adds three apricorn sets through createApricorn, and rl builds the ids.
 */
package net.welsafen.allthemons.registry;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokeball.catching.effects.CaptureEffects;
import com.cobblemon.mod.common.api.pokeball.catching.modifiers.WorldStateModifier;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.google.common.collect.ImmutableSet;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyItem;
import com.thevortex.allthemodium.registry.TagRegistry;

import cy.jdkdigital.productivelib.util.ColorUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.welsafen.allthemons.AllTheMons;
import net.welsafen.allthemons.common.block.ATMApricornBlock;
import net.welsafen.allthemons.common.block.BetterTrainerSpawnerBlock;
import net.welsafen.allthemons.common.block.DeoxysBaseBlock;
import net.welsafen.allthemons.common.block.DeoxysCrystalBlock;
import net.welsafen.allthemons.common.block.ElevatorInitializerBlock;
import net.welsafen.allthemons.common.block.HallOfFameBlock;
import net.welsafen.allthemons.common.block.PecharuntDollBlock;
import net.welsafen.allthemons.common.block.PikaPowerBlock;
import net.welsafen.allthemons.common.block.PokemonEggBlock;
import net.welsafen.allthemons.common.block.PokemonEggIncubatorBlock;
import net.welsafen.allthemons.common.block.SoulHeartMechanismBlock;
import net.welsafen.allthemons.common.block.TerapagosCrystalBlock;
import net.welsafen.allthemons.common.block.UnownSpawnerBlock;
import net.welsafen.allthemons.common.block.entity.BetterTrainerSpawnerBlockEntity;
import net.welsafen.allthemons.common.block.entity.DeoxysBaseBlockEntity;
import net.welsafen.allthemons.common.block.entity.DeoxysCrystalBlockEntity;
import net.welsafen.allthemons.common.block.entity.ElevatorInitializerBlockEntity;
import net.welsafen.allthemons.common.block.entity.HallOfFameBlockEntity;
import net.welsafen.allthemons.common.block.entity.PikaPowerBlockEntity;
import net.welsafen.allthemons.common.block.entity.PokemonEggBlockEntity;
import net.welsafen.allthemons.common.block.entity.PokemonEggIncubatorBlockEntity;
import net.welsafen.allthemons.common.block.entity.SoulHeartMechanismBlockEntity;
import net.welsafen.allthemons.common.block.entity.UnownSpawnerBlockEntity;
import net.welsafen.allthemons.common.item.ATMApricornItem;
import net.welsafen.allthemons.common.item.ATMApricornSeedItem;
import net.welsafen.allthemons.common.item.AtmBadgesBoxItem;
import net.welsafen.allthemons.common.item.BadgeItem;
import net.welsafen.allthemons.common.item.HealingStationOnAStickItem;
import net.welsafen.allthemons.common.item.PCOnAStickItem;
import net.welsafen.allthemons.common.item.PikaPowerBlockItem;
import net.welsafen.allthemons.common.item.PikaStarItem;
import net.welsafen.allthemons.common.item.PokemonEggItem;
import net.welsafen.allthemons.common.item.ShinyPikaStarItem;
import net.welsafen.allthemons.common.menu.AtmBadgesBoxMenu;
import net.welsafen.allthemons.common.misc.JukeboxSongs;
import net.welsafen.allthemons.common.recipe.FossilRecipe;
import net.welsafen.allthemons.mixin.cobblemon.PokeBallsInvoker;
import net.welsafen.allthemons.util.Region;
import net.welsafen.allthemons.worldgen.decorators.ApricornDecorator;
import net.welsafen.allthemons.worldgen.features.UnownPortalConfiguration;
import net.welsafen.allthemons.worldgen.features.UnownPortalFeature;
import net.welsafen.allthemons.worldgen.processors.ReplaceWithLava;
import net.welsafen.allthemons.worldgen.processors.SetVillagerType;
import net.welsafen.allthemons.worldgen.structure.LargeJigsawStructure;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.food.Foods;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

import pkgbadges.init.PkgbadgesModItems;

/**
 * Holds only static state. Every public holder is created as a side effect of loading this class,
 * so the class must be loaded, and init called, before the deferred registers fire their
 * registration events, because a DeferredRegister refuses new entries after that point.
 */
public class AllTheMonsRegistrator {
    /**
     * A tag key is only a name. Which items, blocks, entity types, biomes or damage types belong
     * to it comes from data files, so an empty or absent tag makes every is() check against it
     * return false rather than throw.
     */
    public static TagKey<Item> BADGES = ItemTags.create(rl("badges"));
    public static TagKey<Block> COBBLEWORKERS_INVENTORIES = BlockTags.create(rl("cobbleworkers_inventories"));
    /**
     * Block tag under the allthemons namespace. Its members are read from data, so changing which
     * blocks count needs no code change here.
     */
    public static TagKey<Block> DEOXYS_CRYSTAL_VALID_TELEPORT_SUPPORT = BlockTags.create(rl("deoxys_crystal_valid_teleport_support"));
    public static TagKey<Block> COBBLEWORKERS_PRIORITY_INVENTORIES = BlockTags.create(rl("cobbleworkers_priority_inventories"));

    /**
     * Built with TagKey.create and an explicit registry key. The same path under another registry
     * would name a separate, unrelated tag.
     */
    public static TagKey<EntityType<?>> REPLACEABLE_ANIMALS = TagKey.create(Registries.ENTITY_TYPE, rl("replaceable_animals"));

    /**
     * Three biome tags. The paths spell out the full metal names while the field names shorten
     * them, so data files must use the paths shown here, for example has_allthemodium_apricorn.
     */
    public static TagKey<Biome> HAS_ATM_APRICORN = TagKey.create(Registries.BIOME, rl("has_allthemodium_apricorn"));
    public static TagKey<Biome> HAS_VIB_APRICORN = TagKey.create(Registries.BIOME, rl("has_vibranium_apricorn"));
    public static TagKey<Biome> HAS_RAINBOW_APRICORN = TagKey.create(Registries.BIOME, rl("has_rainbow_apricorn"));
    /**
     * Damage type tag. Membership is data driven, like the tags above.
     */
    public static TagKey<DamageType> OWNED_INVULNERABLE = TagKey.create(Registries.DAMAGE_TYPE, rl("owned_invulnerable"));

    //Pokemarts Villager Stuff
    public static final DeferredHolder<PoiType, PoiType> POKE_MARTS = AllTheMons.POI_TYPES.register("poke_mart", () -> new PoiType(new HashSet<>(CobblemonBlocks.PC.getStateDefinition().getPossibleStates()), 1, 1));
    /**
     * Matches a holder only when its registry key is the poke_mart key, so the test works as soon
     * as the holder is bound. getKey() is usable before the PoiType exists because the key is
     * fixed when register is called. The POI above collects every possible state of Cobblemon's PC
     * block, so a PC in any orientation or state counts, with one ticket and a valid range of one.
     */
    public static final Predicate<Holder<PoiType>> TRADER_POI = poi -> poi.is(POKE_MARTS.getKey());

    /**
     * The same predicate serves as both the held and the acquirable job site, so only a poke_mart
     * POI, that is a PC, can be claimed as this profession's work site. The profession's internal
     * name is "salesman" while its registry path is "trader". It has no requested items and no
     * secondary POI blocks, and it reuses the toolsmith work sound.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<VillagerProfession, VillagerProfession> TRADER = AllTheMons.PROFESSIONS.register("trader", () -> new VillagerProfession("salesman", TRADER_POI, TRADER_POI, ImmutableSet.of(), ImmutableSet.of(), SoundEvents.VILLAGER_WORK_TOOLSMITH));

    //Worldgen stuff
    public static final net.neoforged.neoforge.registries.DeferredHolder<TreeDecoratorType<?>, TreeDecoratorType<ApricornDecorator>> APRICORN_DECORATOR =
            AllTheMons.TREE_DECORATORS.register("apricorn", () -> new TreeDecoratorType<>(ApricornDecorator.CODEC));
    /**
     * Registered by constructor reference, so the register builds one UnownPortalFeature when the
     * feature registry fires. Configured features in data name it allthemons:unown_spawner and
     * must supply an UnownPortalConfiguration. The block below also uses the unown_spawner path,
     * which is allowed because features and blocks are separate registries.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Feature<?>, Feature<UnownPortalConfiguration>> UNOWN_SPAWNER =
            AllTheMons.FEATURES.register("unown_spawner", UnownPortalFeature::new);

    /**
     * Two lambdas are needed here. The outer one is the deferred supplier, and the inner one is
     * the StructureProcessorType itself, written as a lambda because that type has the single
     * method codec(), which here returns ReplaceWithLava.CODEC.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<StructureProcessorType<?>, StructureProcessorType<ReplaceWithLava>> REPLACE_WITH_LAVA =
            AllTheMons.STRUCTURE_PROCESSORS.register("replace_with_lava", () -> () -> ReplaceWithLava.CODEC);
    /**
     * Same two-level supplier as above. Processor lists in structure data name it
     * allthemons:set_villager_type and are decoded with SetVillagerType.CODEC.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<StructureProcessorType<?>, StructureProcessorType<SetVillagerType>> SET_VILLAGER_TYPE =
            AllTheMons.STRUCTURE_PROCESSORS.register("set_villager_type", () -> () -> SetVillagerType.CODEC);

    /**
     * StructureType is also a single-method type whose codec() returns LargeJigsawStructure.CODEC.
     * Structure JSON whose type is allthemons:large_jigsaw is therefore decoded by that codec.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<StructureType<?>, StructureType<LargeJigsawStructure>> LARGE_JIGSAW =
            AllTheMons.STRUCTURE_TYPES.register("large_jigsaw", () -> () -> LargeJigsawStructure.CODEC);

    /**
     * The resolver ignores x and z and looks only at the biome, so the tint is uniform within a
     * biome. It reads the biome registry from the client's current level, so it must only be
     * called where the client Minecraft instance exists.
     */
    public static final ColorResolver APRICORN_LEAVES_COLOR_RESOLVER = (biome, x, z) -> {
        // Falls back to the default color when no level is loaded, e.g. on loading screens.
        if (Minecraft.getInstance().level != null) {
            // The resolver receives a bare Biome object. Its key is recovered from the level's
            // biome registry and turned back into a holder so that the tag can be tested.
            Registry<Biome> biomeRegistry = Minecraft.getInstance().level.registryAccess().registryOrThrow(Registries.BIOME);
            // Biomes in the Allthemodium OTHER_BIOMES tag get the first color. Calling .get() on
            // the holder Optional requires the biome to be registered in this level's biome
            // registry.
            if (biomeRegistry.getHolder(biomeRegistry.getKey(biome)).get().is(TagRegistry.OTHER_BIOMES)) {
                return ColorUtil.getCacheColor("#761e1e");
            }
        }

        // Every biome outside that tag, and every call made while no level is loaded, falls
        // through to this second color.
        return ColorUtil.getCacheColor("#827907");
    };

    /**
     * The serializer is created by method reference when the serializer registry fires. Its path
     * "fossil" is also used by FOSSIL_TYPE below, which is allowed because serializers and recipe
     * types are separate registries.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<RecipeSerializer<?>, RecipeSerializer<?>> FOSSIL = AllTheMons.RECIPE_SERIALIZERS.register("fossil", FossilRecipe.Serializer::new);
    /**
     * RecipeType is an interface, so an empty anonymous class is enough to create a distinct
     * instance. Recipe lookups by type compare against this instance.
     */
    public static DeferredHolder<RecipeType<?>, RecipeType<FossilRecipe>> FOSSIL_TYPE = AllTheMons.RECIPE_TYPES.register("fossil", () -> new RecipeType<>() {});

    /**
     * PokeBall objects are created as soon as this class loads, not through a deferred register,
     * by casting PokeBalls to an invoker interface. The arguments are, in order: the name; a
     * catch-rate modifier; a list of capture effects; a float that is 0.8 for all eight balls; two
     * resource locations, the second under item/; a float that rises 1.25, 1.75, 2.25 across the
     * allthemodium, vibranium and unobtainium tiers; and a flag that is true only for the ancient
     * variants. This modifier returns a constant 4 whatever the thrower or the target.
     */
    public static PokeBall ALLTHEMODIUM_BALL = ((PokeBallsInvoker) PokeBalls.INSTANCE).invokeCreateDefault(
            "allthemodium_ball",
            new WorldStateModifier((thrower, pokemon) -> 4f),
            new ArrayList<>(),
            0.8f,
            rl("allthemodium_ball"),
            rl("item/allthemodium_ball_model"),
            1.25f,
            false
    );

    /**
     * Ancient counterpart of the ball above. It has the same constant 4, the same empty effect
     * list and the same floats; only the name, the two resource locations and the trailing true
     * differ.
     */
    public static PokeBall ANCIENT_ALLTHEMODIUM_BALL = ((PokeBallsInvoker) PokeBalls.INSTANCE).invokeCreateDefault(
            "ancient_allthemodium_ball",
            new WorldStateModifier((thrower, pokemon) -> 4f),
            new ArrayList<>(),
            0.8f,
            rl("ancient_allthemodium_ball"),
            rl("item/ancient_allthemodium_ball_model"),
            1.25f,
            true
    );

    /**
     * Vibranium tier. Built like the allthemodium ball, but the modifier is a constant 6 instead
     * of 4 and the second float is the middle value, 1.75.
     */
    public static PokeBall VIBRANIUM_BALL = ((PokeBallsInvoker) PokeBalls.INSTANCE).invokeCreateDefault(
            "vibranium_ball",
            new WorldStateModifier((thrower, pokemon) -> 6f),
            new ArrayList<>(),
            0.8f,
            rl("vibranium_ball"),
            rl("item/vibranium_ball_model"),
            1.75f,
            false
    );

    /**
     * Ancient variant of the vibranium ball. It differs from it only in name, resource locations
     * and the final flag.
     */
    public static PokeBall ANCIENT_VIBRANIUM_BALL = ((PokeBallsInvoker) PokeBalls.INSTANCE).invokeCreateDefault(
            "ancient_vibranium_ball",
            new WorldStateModifier((thrower, pokemon) -> 6f),
            new ArrayList<>(),
            0.8f,
            rl("ancient_vibranium_ball"),
            rl("item/ancient_vibranium_ball_model"),
            1.75f,
            true
    );

    /**
     * The unobtainium balls are the only ones here given a capture effect: a one-element list
     * holding Cobblemon's FULL_RESTORE. List.of makes that list immutable, while the other balls
     * each pass a fresh, mutable, empty ArrayList.
     */
    public static PokeBall UNOBTAINIUM_BALL = ((PokeBallsInvoker) PokeBalls.INSTANCE).invokeCreateDefault(
            "unobtainium_ball",
            new WorldStateModifier((thrower, pokemon) -> {
                // A target gets the higher value when its Pokemon carries the "legendary" label or
                // its species id is exactly cobblemon:piglich. The id is parsed again on every
                // evaluation. For example, a legendary target yields 30 and an ordinary one 10, so
                // the value triples against those targets.
                if (pokemon.getPokemon().hasLabels("legendary") || pokemon.getPokemon().getSpecies().getResourceIdentifier().equals(ResourceLocation.parse("cobblemon:piglich"))) {
                    return 30f;
                }
                // Every target that fails both checks gets 10, including any species outside the
                // cobblemon namespace.
                return 10f;
            }),
            List.of(CaptureEffects.INSTANCE.getFULL_RESTORE()),
            0.8f,
            rl("unobtainium_ball"),
            rl("item/unobtainium_ball_model"),
            2.25f,
            false
    );

    /**
     * Ancient unobtainium ball. It has the same 30/10 modifier, the same FULL_RESTORE effect and
     * the same floats as the ball above, and is flagged ancient.
     */
    public static PokeBall ANCIENT_UNOBTAINIUM_BALL = ((PokeBallsInvoker) PokeBalls.INSTANCE).invokeCreateDefault(
            "ancient_unobtainium_ball",
            new WorldStateModifier((thrower, pokemon) -> {
                // This lambda is a separate copy of the check above. Change both together to keep
                // the plain and ancient balls in step.
                if (pokemon.getPokemon().hasLabels("legendary") || pokemon.getPokemon().getSpecies().getResourceIdentifier().equals(ResourceLocation.parse("cobblemon:piglich"))) {
                    return 30f;
                }
                return 10f;
            }),
            List.of(CaptureEffects.INSTANCE.getFULL_RESTORE()),
            0.8f,
            rl("ancient_unobtainium_ball"),
            rl("item/ancient_unobtainium_ball_model"),
            2.25f,
            true
    );

    /**
     * The soul lava modifier depends only on the target's elemental types, favoring Fire and
     * zeroing out Water. It uses the lowest tier value, 1.25, for the second float.
     */
    public static PokeBall SOUL_LAVA_BALL = ((PokeBallsInvoker) PokeBalls.INSTANCE).invokeCreateDefault(
            "soul_lava_ball",
            new WorldStateModifier((thrower, pokemon) -> {
                // The two flags are collected over all of the Pokemon's types instead of returning
                // at the first match, so a dual type is judged on both of its types.
                boolean isFire = false;
                boolean isWater = false;
                for (ElementalType next : pokemon.getPokemon().getTypes()) {
                    // Each type is compared by equals against the FIRE and WATER values held by
                    // Cobblemon's ElementalTypes singleton. Once a flag is true, the || keeps it
                    // true for the rest of the loop.
                    isFire = isFire || next.equals(ElementalTypes.INSTANCE.getFIRE());
                    isWater = isWater || next.equals(ElementalTypes.INSTANCE.getWATER());
                }
                // Fire is tested before Water, so a Fire/Water dual type gets 50, not 0. For
                // example, a pure Fire target yields 50, a Water/Ground target 0, and a Grass
                // target falls through to 2.
                if (isFire) {
                    return 50f;
                } else if (isWater) {
                    // A Water type with no Fire type receives 0, the lowest value any ball in this
                    // class produces.
                    return 0f;
                }
                // Any target that is neither Fire nor Water, including one with an empty type
                // list, gets 2.
                return 2f;
            }),
            new ArrayList<>(),
            0.8f,
            rl("soul_lava_ball"),
            rl("item/soul_lava_ball_model"),
            1.25f,
            false
    );

    /**
     * Ancient soul lava ball with the same type checks. Its lambda is a separate copy, so a change
     * to one ball's logic must be repeated in the other.
     */
    public static PokeBall ANCIENT_SOUL_LAVA_BALL = ((PokeBallsInvoker) PokeBalls.INSTANCE).invokeCreateDefault(
            "ancient_soul_lava_ball",
            new WorldStateModifier((thrower, pokemon) -> {
                boolean isFire = false;
                boolean isWater = false;
                for (ElementalType next : pokemon.getPokemon().getTypes()) {
                    isFire = isFire || next.equals(ElementalTypes.INSTANCE.getFIRE());
                    isWater = isWater || next.equals(ElementalTypes.INSTANCE.getWATER());
                }
                // Same order as the plain ball: the Fire check wins over the Water check for dual
                // types.
                if (isFire) {
                    return 50f;
                } else if (isWater) {
                    return 0f;
                }
                return 2f;
            }),
            new ArrayList<>(),
            0.8f,
            rl("ancient_soul_lava_ball"),
            rl("item/ancient_soul_lava_ball_model"),
            1.25f,
            true
    );

    //Item Registry
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ALLTHEMODIUM_BALL_ITEM = registerItem(ALLTHEMODIUM_BALL.getName().getPath(), () -> new PokeBallItem(ALLTHEMODIUM_BALL));
    /**
     * Each ball item is registered under its ball's name path, for example "vibranium_ball".
     * associateBalls passes the same path to rl when it looks the item up, so renaming a ball also
     * renames its item id. The path is read eagerly while this field initializes, so the ball
     * fields must stay above these lines; if moved below, the ball field would still be null here.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> VIBRANIUM_BALL_ITEM = registerItem(VIBRANIUM_BALL.getName().getPath(), () -> new PokeBallItem(VIBRANIUM_BALL));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNOBTAINIUM_BALL_ITEM = registerItem(UNOBTAINIUM_BALL.getName().getPath(), () -> new PokeBallItem(UNOBTAINIUM_BALL));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> SOUL_LAVA_BALL_ITEM = registerItem(SOUL_LAVA_BALL.getName().getPath(), () -> new PokeBallItem(SOUL_LAVA_BALL));

    /**
     * The ancient ball items follow the same pattern. Each PokeBallItem supplier reads its ball
     * field when the item registry fires, long after class loading has set it.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_ALLTHEMODIUM_BALL_ITEM = registerItem(ANCIENT_ALLTHEMODIUM_BALL.getName().getPath(), () -> new PokeBallItem(ANCIENT_ALLTHEMODIUM_BALL));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_VIBRANIUM_BALL_ITEM = registerItem(ANCIENT_VIBRANIUM_BALL.getName().getPath(), () -> new PokeBallItem(ANCIENT_VIBRANIUM_BALL));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_UNOBTAINIUM_BALL_ITEM = registerItem(ANCIENT_UNOBTAINIUM_BALL.getName().getPath(), () -> new PokeBallItem(ANCIENT_UNOBTAINIUM_BALL));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_SOUL_LAVA_BALL_ITEM = registerItem(ANCIENT_SOUL_LAVA_BALL.getName().getPath(), () -> new PokeBallItem(ANCIENT_SOUL_LAVA_BALL));

    /**
     * The badge box stacks to one, is rare, and starts with a custom model data component from the
     * Pkgbadges item set, set to 0. Its menu type is registered on the next line under
     * atm_badges_box.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ATM_BADGE_BOX = registerItem("atm_badge_box",() -> new AtmBadgesBoxItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE).component(PkgbadgesModItems.CUSTOM_MODEL_DATA, 0)));
    /**
     * IMenuTypeExtension.create builds a menu type whose factory also receives the extra data
     * buffer sent when the menu opens. AtmBadgesBoxMenu::new must therefore accept the container
     * id, the player inventory and that buffer.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<MenuType<?>, MenuType<AtmBadgesBoxMenu>> ATM_BADGES_BOX_MENU = AllTheMons.MENUS.register("atm_badges_box", () -> IMenuTypeExtension.create(AtmBadgesBoxMenu::new));

    /**
     * Twelve badge items follow. Each is its own BadgeItem that is unstackable and rare, and only
     * the id differs, so adding a badge takes one more line of this form.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_VORTEX_BADGE = registerItem("the_vortex_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_DRUNK_BADGE = registerItem("the_drunk_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_SKYBLOCK_BADGE = registerItem("the_skyblock_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_LOBSTER_BADGE = registerItem("the_lobster_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_KITTY_BADGE = registerItem("the_kitty_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_HELPFUL_BADGE = registerItem("the_helpful_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_UNKNOWN_BADGE = registerItem("the_unknown_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_MICROWAVE_BADGE = registerItem("the_microwave_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_TOBLERONE_BADGE = registerItem("the_toblerone_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_NOTCH_BADGE = registerItem("the_notch_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_ARTIST_BADGE = registerItem("the_artist_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> THE_RALPH_BADGE = registerItem("the_ralph_badge",() -> new BadgeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));

    /**
     * Plain Item instances with default properties. They have no behavior beyond the base Item
     * class, only their ids.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> HALF_ALLTHEMODIUM_APRICORN = registerItem("half_allthemodium_apricorn", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> HALF_VIBRANIUM_APRICORN = registerItem("half_vibranium_apricorn", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> HALF_UNOBTAINIUM_APRICORN = registerItem("half_unobtainium_apricorn", () -> new Item(new Item.Properties()));

    /**
     * Apricorn bits for the three metal tiers, again plain items.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ALLTHEMODIUM_APRICORN_BITS = registerItem("allthemodium_apricorn_bits", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> VIBRANIUM_APRICORN_BITS = registerItem("vibranium_apricorn_bits", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNOBTAINIUM_APRICORN_BITS = registerItem("unobtainium_apricorn_bits", () -> new Item(new Item.Properties()));

    /**
     * Ball lids exist for all four ball kinds, soul lava included, and again for each ancient
     * variant below.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ALLTHEMODIUM_BALL_LID = registerItem("allthemodium_ball_lid", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> VIBRANIUM_BALL_LID = registerItem("vibranium_ball_lid", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNOBTAINIUM_BALL_LID = registerItem("unobtainium_ball_lid", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> SOUL_LAVA_BALL_LID = registerItem("soul_lava_ball_lid", () -> new Item(new Item.Properties()));

    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_ALLTHEMODIUM_BALL_LID = registerItem("ancient_allthemodium_ball_lid", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_VIBRANIUM_BALL_LID = registerItem("ancient_vibranium_ball_lid", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_UNOBTAINIUM_BALL_LID = registerItem("ancient_unobtainium_ball_lid", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_SOUL_LAVA_BALL_LID = registerItem("ancient_soul_lava_ball_lid", () -> new Item(new Item.Properties()));

    /**
     * SequencedAssemblyItem is Create's item class for in-progress stacks of sequenced assembly
     * recipes. These four soul mechanism ids differ only in their trailing number.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_SOUL_MECHANISM_0 = registerItem("unfinished_soul_mechanism_0", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_SOUL_MECHANISM_1 = registerItem("unfinished_soul_mechanism_1", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_SOUL_MECHANISM_2 = registerItem("unfinished_soul_mechanism_2", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_SOUL_MECHANISM_3 = registerItem("unfinished_soul_mechanism_3", () -> new SequencedAssemblyItem(new Item.Properties()));

    /**
     * One unfinished whole ball for each of the four ball kinds, and one for each ancient kind
     * below.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ALLTHEMODIUM_BALL = registerItem("unfinished_allthemodium_ball", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_VIBRANIUM_BALL = registerItem("unfinished_vibranium_ball", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_UNOBTAINIUM_BALL = registerItem("unfinished_unobtainium_ball", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_SOUL_LAVA_BALL = registerItem("unfinished_soul_lava_ball", () -> new SequencedAssemblyItem(new Item.Properties()));

    /**
     * Ancient unfinished balls, covering soul lava as well.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_ALLTHEMODIUM_BALL = registerItem("unfinished_ancient_allthemodium_ball", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_VIBRANIUM_BALL = registerItem("unfinished_ancient_vibranium_ball", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_UNOBTAINIUM_BALL = registerItem("unfinished_ancient_unobtainium_ball", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_SOUL_LAVA_BALL = registerItem("unfinished_ancient_soul_lava_ball", () -> new SequencedAssemblyItem(new Item.Properties()));

    /**
     * Unfinished lids cover all four kinds, soul lava included.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ALLTHEMODIUM_BALL_LID = registerItem("unfinished_allthemodium_ball_lid", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_VIBRANIUM_BALL_LID = registerItem("unfinished_vibranium_ball_lid", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_UNOBTAINIUM_BALL_LID = registerItem("unfinished_unobtainium_ball_lid", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_SOUL_LAVA_BALL_LID = registerItem("unfinished_soul_lava_ball_lid", () -> new SequencedAssemblyItem(new Item.Properties()));

    /**
     * Ancient unfinished lids, also covering all four kinds.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_ALLTHEMODIUM_BALL_LID = registerItem("unfinished_ancient_allthemodium_ball_lid", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_VIBRANIUM_BALL_LID = registerItem("unfinished_ancient_vibranium_ball_lid", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_UNOBTAINIUM_BALL_LID = registerItem("unfinished_ancient_unobtainium_ball_lid", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_SOUL_LAVA_BALL_LID = registerItem("unfinished_ancient_soul_lava_ball_lid", () -> new SequencedAssemblyItem(new Item.Properties()));

    /**
     * Unlike the lids, unfinished bases and mechanisms exist only for the three metal tiers. There
     * is no soul lava entry, and no ancient entry for bases.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ALLTHEMODIUM_BALL_BASE = registerItem("unfinished_allthemodium_ball_base", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_VIBRANIUM_BALL_BASE = registerItem("unfinished_vibranium_ball_base", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_UNOBTAINIUM_BALL_BASE = registerItem("unfinished_unobtainium_ball_base", () -> new SequencedAssemblyItem(new Item.Properties()));

    /**
     * Unfinished mechanisms for the three metal tiers; the ancient ones follow.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ALLTHEMODIUM_BALL_MECHANISM = registerItem("unfinished_allthemodium_ball_mechanism", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_VIBRANIUM_BALL_MECHANISM = registerItem("unfinished_vibranium_ball_mechanism", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_UNOBTAINIUM_BALL_MECHANISM = registerItem("unfinished_unobtainium_ball_mechanism", () -> new SequencedAssemblyItem(new Item.Properties()));

    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_ALLTHEMODIUM_BALL_MECHANISM = registerItem("unfinished_ancient_allthemodium_ball_mechanism", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_VIBRANIUM_BALL_MECHANISM = registerItem("unfinished_ancient_vibranium_ball_mechanism", () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNFINISHED_ANCIENT_UNOBTAINIUM_BALL_MECHANISM = registerItem("unfinished_ancient_unobtainium_ball_mechanism", () -> new SequencedAssemblyItem(new Item.Properties()));

    /**
     * Finished mechanisms, plain items, for the three metal tiers.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ALLTHEMODIUM_BALL_MECHANISM = registerItem("allthemodium_ball_mechanism", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> VIBRANIUM_BALL_MECHANISM = registerItem("vibranium_ball_mechanism", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNOBTAINIUM_BALL_MECHANISM = registerItem("unobtainium_ball_mechanism", () -> new Item(new Item.Properties()));

    /**
     * Ancient finished mechanisms, again only for the three metal tiers.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_ALLTHEMODIUM_BALL_MECHANISM = registerItem("ancient_allthemodium_ball_mechanism", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_VIBRANIUM_BALL_MECHANISM = registerItem("ancient_vibranium_ball_mechanism", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_UNOBTAINIUM_BALL_MECHANISM = registerItem("ancient_unobtainium_ball_mechanism", () -> new Item(new Item.Properties()));

    /**
     * Finished ball bases for the three metal tiers; no ancient base is registered.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ALLTHEMODIUM_BALL_BASE = registerItem("allthemodium_ball_base", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> VIBRANIUM_BALL_BASE = registerItem("vibranium_ball_base", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNOBTAINIUM_BALL_BASE = registerItem("unobtainium_ball_base", () -> new Item(new Item.Properties()));

    /**
     * Stamped plate lids for the three metal tiers.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ALLTHEMODIUM_STAMPED_PLATE_LID = registerItem("allthemodium_stamped_plate_lid", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> VIBRANIUM_STAMPED_PLATE_LID = registerItem("vibranium_stamped_plate_lid", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> UNOBTAINIUM_STAMPED_PLATE_LID = registerItem("unobtainium_stamped_plate_lid", () -> new Item(new Item.Properties()));

    //Block and Block Item Registry
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> DEOXYS_CRYSTAL = registerBlock("deoxys_crystal", () -> new DeoxysCrystalBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_BLOCK).noOcclusion().lightLevel(state -> state.getValue(DeoxysCrystalBlock.CHARGE))), true);
    /**
     * The crystal block above gets a plain BlockItem, copies amethyst block properties, and emits
     * light equal to its CHARGE state value. This block entity type's supplier calls
     * DEOXYS_CRYSTAL.get(), which is valid because blocks are registered before block entity
     * types. build(null) passes no data fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DeoxysCrystalBlockEntity>> DEOXYS_CRYSTAL_BLOCK_ENTITY = AllTheMons.BLOCK_ENTITIES.register("deoxys_crystal", () -> BlockEntityType.Builder.of(DeoxysCrystalBlockEntity::new, DEOXYS_CRYSTAL.get()).build(null));

    /**
     * Copies bedrock properties, so it inherits bedrock's hardness, and noLootTable leaves it with
     * no drops when broken.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> DEOXYS_BASE = registerBlock("deoxys_base", () -> new DeoxysBaseBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BEDROCK).noLootTable()), true);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DeoxysBaseBlockEntity>> DEOXYS_BASE_BLOCK_ENTITY = AllTheMons.BLOCK_ENTITIES.register("deoxys_base", () -> BlockEntityType.Builder.of(DeoxysBaseBlockEntity::new, DEOXYS_BASE.get()).build(null));
    /**
     * A POI covering every state of the deoxys base, with one ticket and a valid range of one. The
     * supplier resolves the block only when the POI registry fires.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<PoiType, PoiType> DEOXYS_BASE_POI = AllTheMons.POI_TYPES.register("deoxys_base", () -> new PoiType(new HashSet<>(DEOXYS_BASE.get().getStateDefinition().getPossibleStates()), 1, 1));

    /**
     * Both the crystal and the doll drop occlusion so that neighboring faces still render behind
     * their shapes.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> TERAPAGOS_CRYSTAL = registerBlock("terapagos_crystal", () -> new TerapagosCrystalBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_BLOCK).noOcclusion()), true);
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> PECHARUNT_DOLL = registerBlock("pecharunt_doll", () -> new PecharuntDollBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.TERRACOTTA).noOcclusion()), true);
    /**
     * Light level is 11 when the LIT state is true and 0 otherwise.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> SOUL_HEART_MECHANISM = registerBlock("soul_heart_mechanism", () -> new SoulHeartMechanismBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).noOcclusion().lightLevel(state -> state.getValue(BlockStateProperties.LIT) ? 11 : 0)), true);

    /**
     * Block entity type bound only to the soul heart mechanism block. It is resolved lazily like
     * the others.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SoulHeartMechanismBlockEntity>> SOUL_HEART_MECHANISM_BLOCK_ENTITY = AllTheMons.BLOCK_ENTITIES.register("soul_heart_mechanism", () -> BlockEntityType.Builder.of(SoulHeartMechanismBlockEntity::new, SOUL_HEART_MECHANISM.get()).build(null));
    /**
     * The soul heart mechanism is also a POI, built the same way as the deoxys base POI: all its
     * states, one ticket, range one.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<PoiType, PoiType> SOUL_HEART_MECHANISM_POI = AllTheMons.POI_TYPES.register("soul_heart_mechanism", () -> new PoiType(new HashSet<>(SOUL_HEART_MECHANISM.get().getStateDefinition().getPossibleStates()), 1, 1));

    /**
     * Uses the factory overload, so this block gets a PikaPowerBlockItem instead of a plain
     * BlockItem, registered under the same pika_power_base id.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> PIKA_POWER_BASE_BLOCK = registerBlock("pika_power_base", () -> new PikaPowerBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.ANDESITE).noOcclusion()), block -> new PikaPowerBlockItem(block, new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<BlockEntityType<?>, BlockEntityType<PikaPowerBlockEntity>> PIKA_POWER_BASE_BLOCK_ENTITY = AllTheMons.BLOCK_ENTITIES.register("pika_power_base", () -> BlockEntityType.Builder.of(PikaPowerBlockEntity::new, PIKA_POWER_BASE_BLOCK.get()).build(null));

    /**
     * The trainer spawner's light level is its LEVEL state value, so changing that property
     * changes its brightness too.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> TRAINER_SPAWNER = registerBlock("trainer_spawner", () -> new BetterTrainerSpawnerBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BEDROCK).noOcclusion().lightLevel(state -> state.getValue(BlockStateProperties.LEVEL))), true);
    public static final net.neoforged.neoforge.registries.DeferredHolder<BlockEntityType<?>, BlockEntityType<BetterTrainerSpawnerBlockEntity>> TRAINER_SPAWNER_BLOCK_ENTITY = AllTheMons.BLOCK_ENTITIES.register("trainer_spawner", () -> BlockEntityType.Builder.of(BetterTrainerSpawnerBlockEntity::new, TRAINER_SPAWNER.get()).build(null));

    /**
     * Hall of fame, unown spawner and elevator initializer all copy bedrock properties and each
     * pairs with a block entity type of the same path.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> HALL_OF_FAME = registerBlock("hall_of_fame", () -> new HallOfFameBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BEDROCK)), true);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HallOfFameBlockEntity>> HALL_OF_FAME_BLOCK_ENTITY = AllTheMons.BLOCK_ENTITIES.register("hall_of_fame", () -> BlockEntityType.Builder.of(HallOfFameBlockEntity::new, HALL_OF_FAME.get()).build(null));

    /**
     * This block's path matches the worldgen feature above. That is allowed because blocks and
     * features are separate registries.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> UNOWN_SPAWNER_BLOCK = registerBlock("unown_spawner", () -> new UnownSpawnerBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BEDROCK)), true);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UnownSpawnerBlockEntity>> UNOWN_SPAWNER_BLOCK_ENTITY = AllTheMons.BLOCK_ENTITIES.register("unown_spawner", () -> BlockEntityType.Builder.of(UnownSpawnerBlockEntity::new, UNOWN_SPAWNER_BLOCK.get()).build(null));

    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> ELEVATOR_INITIALIZER = registerBlock("elevator_initializer", () -> new ElevatorInitializerBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BEDROCK)), true);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ElevatorInitializerBlockEntity>> ELEVATOR_INITIALIZER_BLOCK_ENTITY = AllTheMons.BLOCK_ENTITIES.register("elevator_initializer", () -> BlockEntityType.Builder.of(ElevatorInitializerBlockEntity::new, ELEVATOR_INITIALIZER.get()).build(null));

    /**
     * The incubator copies cauldron properties and gets a plain BlockItem.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> POKEMON_EGG_INCUBATOR = registerBlock("pokemon_egg_incubator", () -> new PokemonEggIncubatorBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON).noOcclusion()), true);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PokemonEggIncubatorBlockEntity>> POKEMON_EGG_INCUBATOR_BLOCK_ENTITY = AllTheMons.BLOCK_ENTITIES.register("pokemon_egg_incubator", () -> BlockEntityType.Builder.of(PokemonEggIncubatorBlockEntity::new, POKEMON_EGG_INCUBATOR.get()).build(null));

    /**
     * Registered with false because the item for this id is the PokemonEggItem below. Passing true
     * would register a second item named pokemon_egg, and the item register rejects duplicate
     * names.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Block, Block> POKEMON_EGG_BLOCK = registerBlock("pokemon_egg", () -> new PokemonEggBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON).noOcclusion()), false);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PokemonEggBlockEntity>> POKEMON_EGG_BLOCK_ENTITY = AllTheMons.BLOCK_ENTITIES.register("pokemon_egg", () -> BlockEntityType.Builder.of(PokemonEggBlockEntity::new, POKEMON_EGG_BLOCK.get()).build(null));

    /**
     * The egg item places POKEMON_EGG_BLOCK, which it resolves when items register, after blocks
     * exist. It stacks to one and starts with an EGG_LEVEL component of 1.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> POKEMON_EGG_ITEM = registerItem("pokemon_egg", () -> new PokemonEggItem(POKEMON_EGG_BLOCK.get(), new Item.Properties().stacksTo(1).component(PokemonDataComponents.EGG_LEVEL, 1)));

    /**
     * Two plain currency-style items with default properties. No component or rarity is set.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> TOKEN_ITEM = registerItem("token", () -> new Item(new Item.Properties()));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> VALUABLE_TOKEN_ITEM = registerItem("valuable_token", () -> new Item(new Item.Properties()));

    /**
     * Both stick items take default properties; their behavior is in their own classes.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> PC_ON_A_STICK = registerItem("pc_on_a_stick", () -> new PCOnAStickItem(new Item.Properties()));
    public static final DeferredHolder<Item, Item> HEALING_STATION_ON_A_STICK = registerItem("healing_station_on_a_stick", () -> new HealingStationOnAStickItem(new Item.Properties()));

    /**
     * Food properties are copied from vanilla pumpkin pie, so it restores exactly what a pumpkin
     * pie does.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> TOGEPIE = registerItem("togepie", () -> new Item(new Item.Properties().food(Foods.PUMPKIN_PIE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> ANCIENT_DNA_SAMPLE = registerItem("ancient_dna_sample", () -> new Item(new Item.Properties().rarity(Rarity.EPIC)));

    /**
     * A fresh pika star carries a REGION component of Region.NONE and a COUNT of 0, so both values
     * are present on a stack before any code changes them.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> PIKASTAR = registerItem("pika_star", () -> new PikaStarItem(new Item.Properties().rarity(Rarity.UNCOMMON).component(PokemonDataComponents.REGION, Region.NONE).component(PokemonDataComponents.COUNT, 0)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> PIKASTAR_CHUNK = registerItem("pika_star_chunk", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));

    /**
     * ENCHANTMENT_GLINT_OVERRIDE set to true makes the item shimmer without any enchantment. The
     * pecha berry below uses the same component.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> IMBUED_POKEMON_EGG = registerItem("imbued_pokemon_egg", () -> new Item(new Item.Properties().rarity(Rarity.RARE).component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MYTHICAL_PECHA_BERRY = registerItem("mythical_pecha_berry", () -> new Item(new Item.Properties().component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));
    /**
     * The shiny pika star is epic rarity and, unlike the plain pika star, starts with no REGION or
     * COUNT component.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> SHINY_PIKASTAR = registerItem("shiny_pika_star", () -> new ShinyPikaStarItem(new Item.Properties().rarity(Rarity.EPIC)));

    //Creative Tab
    public static final ResourceKey<CreativeModeTab> TAB_KEY = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath("allthemons", "allthemons"));
    /**
     * Placed after the vanilla combat tab. The icon supplier runs only when the icon is needed, so
     * the ball item holder is resolved then and not while this builder runs.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CREATIVE_TAB = AllTheMons.CREATIVE_MODE_TABS.register("allthemons", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.allthemons"))
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> (ALLTHEMODIUM_BALL_ITEM.get()).asItem().getDefaultInstance())
            .build());

    //Sound Reg
    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_ECHOES_THROUGH_TIME = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.echoes_through_time",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.echoes_through_time")));

    /**
     * Each sound event's registry path matches the location passed to createVariableRangeEvent,
     * both under allthemons, so sound definitions must use these dotted names. A variable-range
     * event has an audible distance that scales with volume instead of a fixed range.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_MYTHICAL = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.mythical",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.mythical")));

    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_POKE_CENTER = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.poke_center",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.poke_center")));

    /**
     * Same pattern for each track. The registered name and the event location must stay identical
     * strings.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_POKE_GYM = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.poke_gym",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.poke_gym")));

    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_POKE_LEAGUE = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.poke_league",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.poke_league")));

    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_ROUTE_47 = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.route_47",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.route_47")));

    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_SCARLET = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.scarlet",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.scarlet")));

    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_SNOWBELLE_CITY = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.snowbelle_city",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.snowbelle_city")));

    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_SNOWPOINT_CITY = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.snowpoint_city",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.snowpoint_city")));

    /**
     * Fifteen sound events are registered in all, matching the fifteen disc items below by name.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_TWINLEAF_TOWN = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.twinleaf_town",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.twinleaf_town")));

    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_UNDELLA_TOWN = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.undella_town",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.undella_town")));

    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_WATER_TYPE = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.water_type",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.water_type")));

    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_UNWAVERING_HEART = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.unwavering_heart",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.unwavering_heart")));

    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_VANVILLE_TOWN = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.vanville_town",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.vanville_town")));

    /**
     * Last sound event. A disc that refers to a song which does not resolve to one of these events
     * plays nothing useful.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<SoundEvent, SoundEvent> POKE_AMBIENT_VERDANTURF_TOWN = AllTheMons.SOUND_EVENTS.register("music_disc.gamechops.poke_ambient.verdanturf_town",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("allthemons", "music_disc.gamechops.poke_ambient.verdanturf_town")));

    //Disc Reg
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_ECHOES_THROUGH_TIME = registerItem("disc_echoes_through_time", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.ECHOES_THROUGH_TIME)));
    /**
     * jukeboxPlayable attaches a jukebox song by key from JukeboxSongs. The song entry, and
     * through it the sound that plays, is looked up in the jukebox song registry at runtime, not
     * fixed here. Every disc is rare and stacks to one.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_MYTHICAL = registerItem("disc_mythical", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.MYTHICAL)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_POKE_CENTER = registerItem("disc_poke_center", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.POKE_CENTER)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_POKE_GYM = registerItem("disc_poke_gym", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.POKE_GYM)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_POKE_LEAGUE = registerItem("disc_poke_league", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.POKE_LEAGUE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_ROUTE_47 = registerItem("disc_route_47", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.ROUTE_47)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_SCARLET = registerItem("disc_scarlet", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.SCARLET)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_SNOWBELLE_CITY = registerItem("disc_snowbelle_city", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.SNOWBELLE_CITY)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_SNOWPOINT_CITY = registerItem("disc_snowpoint_city", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.SNOWPOINT_CITY)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_TWINLEAF_TOWN = registerItem("disc_twinleaf_town", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.TWINLEAF_TOWN)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_UNDELLA_TOWN = registerItem("disc_undella_town", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.UNDELLA_TOWN)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_WATER_TYPE = registerItem("disc_water_type", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.WATER_TYPE)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_UNWAVERING_HEART = registerItem("disc_unwavering_heart", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.UNWAVERING_HEART)));
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_VANVILLE_TOWN = registerItem("disc_vanville_town", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.VANVILLE_TOWN)));
    /**
     * Last of the fifteen discs. Each disc id is the song name prefixed with disc_, not
     * music_disc_.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> MUSIC_DISC_VERDANTURF_TOWN = registerItem("disc_verdanturf_town", () -> new Item(new Item.Properties().rarity(Rarity.RARE).stacksTo(1).jukeboxPlayable(JukeboxSongs.VERDANTURF_TOWN)));

    /**
     * One Properties object shared by every apricorn sapling: map color plant, no collision,
     * random ticks for growth, instant break, grass sounds, and destroyed when a piston pushes it.
     * The field is package-private and not final.
     */
    static BlockBehaviour.Properties SAPLING_PROPERTIES = BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY);

    /**
     * Must be called while the deferred registers still accept entries. Each createApricorn call
     * adds two blocks and two items, so calling init a second time would try to register duplicate
     * names.
     */
    public static void init() {
        // Each material string drives the ids. For example, "vibranium" yields vibranium_apricorn,
        // vibranium_apricorn_sapling and vibranium_apricorn_seed, and its sapling grows the
        // configured feature allthemons:vibranium_apricorn_tree.
        String[] materials = { "allthemodium", "vibranium", "unobtainium" };

        for (String material : materials) {
            createApricorn(material);
        }
    }

    /**
     * Links each PokeBall to its item by looking the item up in the global item registry. This
     * must run after item registration has finished: before that, the defaulted item registry
     * returns its default item and the cast to PokeBallItem throws. setItem$common is the JVM name
     * Kotlin gives Cobblemon's internal setter.
     */
    public static void associateBalls() {
        // The id is rebuilt from the ball's own name path with rl. It matches the registered item
        // as long as the item was registered from the same path, as it is above.
        AllTheMonsRegistrator.ALLTHEMODIUM_BALL.setItem$common((PokeBallItem) BuiltInRegistries.ITEM.get(rl(AllTheMonsRegistrator.ALLTHEMODIUM_BALL.getName().getPath())));
        AllTheMonsRegistrator.VIBRANIUM_BALL.setItem$common((PokeBallItem) BuiltInRegistries.ITEM.get(rl(AllTheMonsRegistrator.VIBRANIUM_BALL.getName().getPath())));
        AllTheMonsRegistrator.UNOBTAINIUM_BALL.setItem$common((PokeBallItem) BuiltInRegistries.ITEM.get(rl(AllTheMonsRegistrator.UNOBTAINIUM_BALL.getName().getPath())));
        AllTheMonsRegistrator.SOUL_LAVA_BALL.setItem$common((PokeBallItem) BuiltInRegistries.ITEM.get(rl(AllTheMonsRegistrator.SOUL_LAVA_BALL.getName().getPath())));

        // The ancient balls are linked the same way. A ball left out here has no item of its own
        // set.
        AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL.setItem$common((PokeBallItem) BuiltInRegistries.ITEM.get(rl(AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL.getName().getPath())));
        AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL.setItem$common((PokeBallItem) BuiltInRegistries.ITEM.get(rl(AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL.getName().getPath())));
        AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL.setItem$common((PokeBallItem) BuiltInRegistries.ITEM.get(rl(AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL.getName().getPath())));
        AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL.setItem$common((PokeBallItem) BuiltInRegistries.ITEM.get(rl(AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL.getName().getPath())));
    }

    /**
     * Registers one apricorn set for a material: the fruit block and its item, then a sapling
     * block and a seed item that knows both blocks. It is private and called only from init.
     */
    private static void createApricorn(String name) {
        // Registered without an item because ATMApricornItem takes this id next. Break time and
        // explosion resistance come from the oak log's defaults, and random ticks let the block
        // change over time.
        DeferredHolder<Block, Block> apricornBlock = registerBlock(name + "_apricorn",
                () -> new ATMApricornBlock(BlockBehaviour.Properties.of()
                        .randomTicks()
                        .strength(Blocks.OAK_LOG.defaultDestroyTime(), Blocks.OAK_LOG.getExplosionResistance())
                        .sound(SoundType.WOOD)
                        .noOcclusion()
                ), false
        );

        // Item suppliers run after blocks have registered, so apricornBlock.get() resolves here
        // even though the block did not exist when this line ran.
        registerItem(name + "_apricorn", () -> new ATMApricornItem(apricornBlock.get(), new Item.Properties()));

        // The TreeGrower is named after the material. Only its regular tree slot is filled, with
        // allthemons:<material>_apricorn_tree; the mega tree and flowering slots are empty. The
        // sapling gets no BlockItem, because the seed item is the way to place it.
        DeferredHolder<Block, Block> sapling = registerBlock(name + "_apricorn_sapling",
                () -> new SaplingBlock(
                        new TreeGrower(
                                name,
                                Optional.empty(),
                                Optional.of(ResourceKey.create(Registries.CONFIGURED_FEATURE, rl(name + "_apricorn_tree"))),
                                Optional.empty()
                        ),
                        SAPLING_PROPERTIES
                ), false
        );

        // The seed item receives both the sapling and the apricorn block, each resolved when items
        // register. Its id ends in _apricorn_seed, not _apricorn_sapling.
        registerItem(name + "_apricorn_seed", () -> new ATMApricornSeedItem(sapling.get(), apricornBlock.get(), new Item.Properties()));
    }

    /**
     * The boolean overload maps true to a plain BlockItem factory and false to null, then
     * delegates.
     */
    public static DeferredHolder<Block, Block> registerBlock(String name, Supplier<Block> supplier, boolean hasItem) {
        // For example, registerBlock("hall_of_fame", ..., true) registers a block and a plain
        // BlockItem, both named hall_of_fame; with false, only the block is registered.
        return registerBlock(name, supplier, hasItem ? block -> new BlockItem(block, new Item.Properties()) : null);
    }

    /**
     * Main overload. It registers the block, then, when a factory is given, an item with the same
     * name built from the registered block.
     */
    public static DeferredHolder<Block, Block> registerBlock(String name, Supplier<Block> supplier, @Nullable Function<Block, Item> itemFactory) {
        DeferredBlock<Block> block = AllTheMons.BLOCKS.register(name, supplier);

        if (itemFactory != null) {
            // The item supplier calls block.get() only when the item registry fires. Blocks have
            // been registered by then, so the factory receives the real block instance.
            registerItem(name, () -> itemFactory.apply(block.get()));
        }

        // Returned as its DeferredBlock, which callers see as a plain DeferredHolder.
        return block;
    }

    /**
     * Thin wrapper over the item register. Registering the same name twice throws, which is why
     * paired blocks above pass false.
     */
    public static DeferredHolder<Item, Item> registerItem(String name, Supplier<Item> supplier) {
        return AllTheMons.ITEMS.register(name, supplier);
    }

    /**
     * Every id built here is in the allthemons namespace. TAB_KEY and the sound events write that
     * namespace out literally instead of using rl, so changing the namespace means changing those
     * places as well.
     */
    private static ResourceLocation rl(String rl) {
        return ResourceLocation.fromNamespaceAndPath("allthemons", rl);
    }
}
