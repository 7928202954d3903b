/*
 * Generates the resource pack's blockstate and model JSON for this mod's blocks and items as a
 * data provider. run first lets the nested ModelGenerator emit blockstates and block models. It
 * then adds item models through flat-item templates, custom JSON factories with predicate
 * overrides, and models that only name a parent. Everything is buffered in two maps, one keyed by
 * block and one by model location, and the consumers that feed them throw on a repeated key. Only
 * after all registration is done are the suppliers evaluated and saved, and block and item models
 * share the one model map.
 */
package net.welsafen.allthemons.datagen;

import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.welsafen.allthemons.AllTheMons;
import net.welsafen.allthemons.common.block.PokemonEggBlock;
import net.welsafen.allthemons.datagen.model.RenderTypedModelTemplate;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.models.blockstates.BlockStateGenerator;
import net.minecraft.data.models.blockstates.Condition;
import net.minecraft.data.models.blockstates.MultiPartGenerator;
import net.minecraft.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.data.models.blockstates.PropertyDispatch;
import net.minecraft.data.models.blockstates.Variant;
import net.minecraft.data.models.blockstates.VariantProperties;
import net.minecraft.data.models.model.DelegatedModel;
import net.minecraft.data.models.model.ModelLocationUtils;
import net.minecraft.data.models.model.ModelTemplate;
import net.minecraft.data.models.model.ModelTemplates;
import net.minecraft.data.models.model.TextureMapping;
import net.minecraft.data.models.model.TextureSlot;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ModelProvider implements DataProvider {
    protected final Map<ResourceLocation, Supplier<JsonElement>> models = new HashMap<>();
    /**
     * Root from which run derives the blockstates and models path providers.
     */
    protected final PackOutput packOutput;

    public ModelProvider(PackOutput packOutput) {
        this.packOutput = packOutput;
    }

    /**
     * Called by the data generator; returns a future that completes when every buffered JSON file
     * has been saved through the cache.
     */
    public CompletableFuture<?> run(CachedOutput cache) {
        Map<Block, BlockStateGenerator> blockModels = Maps.newHashMap();
        // Blockstates are keyed by block, so a second generator for the same block throws instead
        // of replacing the first; the generator itself is stored and serialized only at the end.
        Consumer<BlockStateGenerator> blockStateOutput = blockStateGenerator -> {
            Block block = blockStateGenerator.getBlock();
            BlockStateGenerator replaced = blockModels.put(block, blockStateGenerator);
            // Map.put returns the previous value, so non-null means this block already had a
            // blockstate.
            if (replaced != null)
                throw new IllegalStateException("Duplicate blockstate definition for " + block);
        };
        // Holds both block and item models, keyed by full model location such as ns:block/p or
        // ns:item/p, so the folder prefix keeps a block's model apart from its item's.
        Map<ResourceLocation, Supplier<JsonElement>> itemModels = Maps.newHashMap();
        // Every template create call below lands here, and a repeated location throws, so each
        // model path may be generated only once across blocks and items.
        BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput = (resourceLocation, elementSupplier) -> {
            Supplier<JsonElement> replaced = itemModels.put(resourceLocation, elementSupplier);
            if (replaced != null)
                throw new IllegalStateException("Duplicate model definition for " + resourceLocation);
        };
        // The generator stores these two sinks in its fields, so its helpers fill the same maps
        // this method later saves.
        ModelGenerator generator = new ModelGenerator();
        try {
            // An exception here is logged and rethrown, so the run fails instead of writing a
            // partial blockstate set.
            generator.registerStatesAndModels(blockStateOutput, modelOutput);
        } catch(Exception e) {
            AllTheMons.LOGGER.error("Error registering states and models", e);
            throw e;
        }

        // A location ns:p resolves to assets/ns/blockstates/p.json here and to
        // assets/ns/models/p.json below; both are used only in the save loop at the end.
        PackOutput.PathProvider blockstatePathProvider = this.packOutput.createPathProvider(
                PackOutput.Target.RESOURCE_PACK, "blockstates");
        PackOutput.PathProvider modelPathProvider = this.packOutput.createPathProvider(
                PackOutput.Target.RESOURCE_PACK, "models");

        // Egg item: five level models plus a base model whose overrides choose among them; the
        // argument passed as suffix is used as the texture prefix.
        generateEggItem(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get(), "item/", modelOutput);
        // Token items get the same five level models, with the base model built by
        // createCoinMultiTemplate.
        generateCoinItem(AllTheMonsRegistrator.TOKEN_ITEM.get(), "item/", modelOutput);
        generateCoinItem(AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get(), "item/", modelOutput);
        // Block items whose model only names a block model as parent: block key ns:p with empty
        // prefix and suffix gives item model ns:item/p with parent ns:block/p. These write
        // straight into itemModels, so they bypass the duplicate check and keep any existing
        // entry.
        addBlockItemParentModel(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get(), "", "", itemModels);
        addBlockItemParentModel(AllTheMonsRegistrator.DEOXYS_BASE.get(), "", "", itemModels);
        addBlockItemParentModel(AllTheMonsRegistrator.PECHARUNT_DOLL.get(), "", "", itemModels);
        // The suffix picks a variant model: block key path p gives parent block/p_of, the same _of
        // naming the unlit blockstate variant uses.
        addBlockItemParentModel(AllTheMonsRegistrator.SOUL_HEART_MECHANISM.get(), "", "_of", itemModels);
        generateUnfinishedSoulMechanismItems(itemModels);
        // Parent becomes block/p_inventory rather than either half model the blockstate uses.
        addBlockItemParentModel(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get(), "", "_inventory", itemModels);
        addBlockItemParentModel(AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get(), "", "", itemModels);
        // Ball textures come from the cobblemon namespace with the item's own path: key
        // allthemons:x gives layer0 cobblemon:item/poke_balls/x, while the model stays at
        // allthemons:item/x.
        generateFlatItem(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get(), "cobblemon", "item/poke_balls/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.VIBRANIUM_BALL_ITEM.get(), "cobblemon", "item/poke_balls/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.UNOBTAINIUM_BALL_ITEM.get(), "cobblemon", "item/poke_balls/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.SOUL_LAVA_BALL_ITEM.get(), "cobblemon", "item/poke_balls/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_ITEM.get(), "cobblemon", "item/poke_balls/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_ITEM.get(), "cobblemon", "item/poke_balls/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_ITEM.get(), "cobblemon", "item/poke_balls/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL_ITEM.get(), "cobblemon", "item/poke_balls/", modelOutput);

        // Flat items textured in their own namespace: key ns:p with prefix item/components/ gives
        // layer0 ns:item/components/p.
        generateFlatItem(AllTheMonsRegistrator.TOGEPIE.get(), "item/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_DNA_SAMPLE.get(), "item/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.HALF_ALLTHEMODIUM_APRICORN.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.HALF_VIBRANIUM_APRICORN.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.HALF_UNOBTAINIUM_APRICORN.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ALLTHEMODIUM_APRICORN_BITS.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.VIBRANIUM_APRICORN_BITS.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.UNOBTAINIUM_APRICORN_BITS.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.VIBRANIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.UNOBTAINIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.SOUL_LAVA_BALL_LID.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL_LID.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.VIBRANIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.UNOBTAINIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_BASE.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.VIBRANIUM_BALL_BASE.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.UNOBTAINIUM_BALL_BASE.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.ALLTHEMODIUM_STAMPED_PLATE_LID.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.VIBRANIUM_STAMPED_PLATE_LID.get(), "item/components/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.UNOBTAINIUM_STAMPED_PLATE_LID.get(), "item/components/", modelOutput);

        // Unfinished parts reuse the finished part's texture: a key path unfinished_x_lid is
        // textured with item/components/x_lid.
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_ALLTHEMODIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_VIBRANIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_UNOBTAINIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_SOUL_LAVA_BALL_LID.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_ANCIENT_ALLTHEMODIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_ANCIENT_VIBRANIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_ANCIENT_UNOBTAINIUM_BALL_LID.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_ANCIENT_SOUL_LAVA_BALL_LID.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_ALLTHEMODIUM_BALL_BASE.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_VIBRANIUM_BALL_BASE.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_UNOBTAINIUM_BALL_BASE.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_ALLTHEMODIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_VIBRANIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_UNOBTAINIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_ANCIENT_ALLTHEMODIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_ANCIENT_VIBRANIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);
        generateUnfinishedFlatItem(AllTheMonsRegistrator.UNFINISHED_ANCIENT_UNOBTAINIUM_BALL_MECHANISM.get(), "item/components/", modelOutput);

        // Unfinished balls get their own parent template, picked by whether the path contains
        // ancient, and the texture of the matching finished ball.
        addUnfinishedBallModel(AllTheMonsRegistrator.UNFINISHED_ALLTHEMODIUM_BALL.get(), "item/poke_balls/", "", modelOutput);
        addUnfinishedBallModel(AllTheMonsRegistrator.UNFINISHED_VIBRANIUM_BALL.get(), "item/poke_balls/", "", modelOutput);
        addUnfinishedBallModel(AllTheMonsRegistrator.UNFINISHED_UNOBTAINIUM_BALL.get(), "item/poke_balls/", "", modelOutput);
        addUnfinishedBallModel(AllTheMonsRegistrator.UNFINISHED_SOUL_LAVA_BALL.get(), "item/poke_balls/", "", modelOutput);
        addUnfinishedBallModel(AllTheMonsRegistrator.UNFINISHED_ANCIENT_ALLTHEMODIUM_BALL.get(), "item/poke_balls/", "", modelOutput);
        addUnfinishedBallModel(AllTheMonsRegistrator.UNFINISHED_ANCIENT_VIBRANIUM_BALL.get(), "item/poke_balls/", "", modelOutput);
        addUnfinishedBallModel(AllTheMonsRegistrator.UNFINISHED_ANCIENT_UNOBTAINIUM_BALL.get(), "item/poke_balls/", "", modelOutput);
        addUnfinishedBallModel(AllTheMonsRegistrator.UNFINISHED_ANCIENT_SOUL_LAVA_BALL.get(), "item/poke_balls/", "", modelOutput);

        // The badge box model comes from createBadgeBoxTemplate, which ignores the texture mapping
        // passed here.
        generateBadgeItem(AllTheMonsRegistrator.ATM_BADGE_BOX.get(), "item/", modelOutput);
        // Each badge texture sits under item/badges/ with the badge item's path.
        generateFlatItem(AllTheMonsRegistrator.THE_VORTEX_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_DRUNK_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_SKYBLOCK_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_LOBSTER_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_KITTY_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_HELPFUL_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_UNKNOWN_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_MICROWAVE_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_TOBLERONE_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_NOTCH_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_ARTIST_BADGE.get(), "item/badges/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.THE_RALPH_BADGE.get(), "item/badges/", modelOutput);

        generateFlatItem(AllTheMonsRegistrator.PC_ON_A_STICK.get(), "item/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.HEALING_STATION_ON_A_STICK.get(), "item/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.PIKASTAR.get(), "item/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.PIKASTAR_CHUNK.get(), "item/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.IMBUED_POKEMON_EGG.get(), "item/", modelOutput);
        generateFlatItem(AllTheMonsRegistrator.SHINY_PIKASTAR.get(), "item/", modelOutput);
        // Texture is borrowed from another namespace: the model is written at this item's
        // ns:item/p, but layer0 points at cobblemon:item/berries/pecha_berry.
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MYTHICAL_PECHA_BERRY.get()),
                getFlatItemTextureMap(ResourceLocation.fromNamespaceAndPath("cobblemon", "berries/pecha_berry"),
                        "item/", ""), modelOutput);

        // A second model per ball at item/p_model with a cobblemon ball parent; the _model suffix
        // keeps it from colliding with the flat item/p model made above, which would throw in
        // modelOutput.
        addBallModel(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get(), "item/poke_balls/", "_model", modelOutput);
        addBallModel(AllTheMonsRegistrator.VIBRANIUM_BALL_ITEM.get(), "item/poke_balls/", "_model", modelOutput);
        addBallModel(AllTheMonsRegistrator.UNOBTAINIUM_BALL_ITEM.get(), "item/poke_balls/", "_model", modelOutput);
        addBallModel(AllTheMonsRegistrator.SOUL_LAVA_BALL_ITEM.get(), "item/poke_balls/", "_model", modelOutput);
        addBallModel(AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_ITEM.get(), "item/poke_balls/", "_model", modelOutput);
        addBallModel(AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_ITEM.get(), "item/poke_balls/", "_model", modelOutput);
        addBallModel(AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_ITEM.get(), "item/poke_balls/", "_model", modelOutput);
        addBallModel(AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL_ITEM.get(), "item/poke_balls/", "_model", modelOutput);

        // Items are looked up by id, so each name must match a registered allthemons item ending
        // in _apricorn_seed or _apricorn.
        for(String name : new String[]{"allthemodium", "vibranium", "unobtainium"}) {
            generateFlatItem(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", name+"_apricorn_seed")), "item/", modelOutput);
            generateFlatItem(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", name+"_apricorn")), "item/", modelOutput);
        }

        // Discs reuse vanilla disc textures: the vanilla key minecraft:music_disc_wait becomes
        // layer0 minecraft:item/music_disc_wait, while the model is written at this item's own
        // location.
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_ECHOES_THROUGH_TIME.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_WAIT), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_MYTHICAL.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_11), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_POKE_CENTER.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_5), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_POKE_GYM.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_13), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_POKE_LEAGUE.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_CAT), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_ROUTE_47.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_CHIRP), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_SCARLET.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_CREATOR), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_SNOWBELLE_CITY.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_BLOCKS), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_SNOWPOINT_CITY.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_CREATOR_MUSIC_BOX), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_TWINLEAF_TOWN.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_FAR), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_UNDELLA_TOWN.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_MALL), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_WATER_TYPE.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_MELLOHI), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_UNWAVERING_HEART.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_PRECIPICE), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_VANVILLE_TOWN.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_STAL), "item/", ""), modelOutput);
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(AllTheMonsRegistrator.MUSIC_DISC_VERDANTURF_TOWN.get()),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(Items.MUSIC_DISC_OTHERSIDE), "item/", ""), modelOutput);

        // Suppliers are evaluated only now, after all registration, so each JSON is built once at
        // save time.
        List<CompletableFuture<?>> output = new ArrayList<>();
        // A blockstate file is named after the block's registry key, so ns:p is saved at the
        // blockstates path for ns:p.
        blockModels.forEach((block, supplier) -> output.add(DataProvider.saveStable(cache, supplier.get(),
                blockstatePathProvider.json(BuiltInRegistries.BLOCK.getKey(block)))));
        // Model keys already carry the item/ or block/ folder, so they map directly under models.
        itemModels.forEach((rLoc, supplier) -> output.add(DataProvider.saveStable(cache, supplier.get(),
                modelPathProvider.json(rLoc))));
        // allOf completes exceptionally if any single save fails, so one failed write fails the
        // whole run.
        return CompletableFuture.allOf(output.toArray(CompletableFuture[]::new));
    }

    /**
     * Texture follows the item key: key ns:p gives model ns:item/p with layer0 ns:prefix + p.
     */
    private void generateFlatItem(Item item, String prefix, BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput) {
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(item),
                getFlatItemTextureMap(item, prefix), modelOutput);
    }

    /**
     * Every unfinished_ in the key's path is removed before the texture is built, so the
     * unfinished item shares the finished texture while its model stays at its own location.
     */
    private void generateUnfinishedFlatItem(Item item, String prefix, BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput) {
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(item),
                getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(item).withPath(p -> p.replace("unfinished_", "")), prefix, ""), modelOutput);
    }
    /**
     * Keeps the item's path but swaps the texture namespace, for textures provided under another
     * namespace such as cobblemon.
     */
    private void generateFlatItem(Item item, String nameSpace, String prefix, BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput) {
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(item),
                getFlatItemTextureMap(ResourceLocation.fromNamespaceAndPath(nameSpace, BuiltInRegistries.ITEM.getKey(item).getPath()), prefix, ""), modelOutput);
    }

    /**
     * Builds a model holding only a parent: rl's namespace with prefix + path + suffix, so ns:p
     * with block/ and _of gives ns:block/p_of.
     */
    private void addItemParentModel(Item item, ResourceLocation rl, String prefix, String suffix,
                                     Map<ResourceLocation, Supplier<JsonElement>> itemModels) {
        addItemModel(item, new DelegatedModel(ResourceLocation.fromNamespaceAndPath(rl.getNamespace(), prefix + rl.getPath() + suffix)), itemModels);
    }
    /**
     * Blocks with no entry in Item.BY_BLOCK are skipped, with no model and no error.
     */
    private void addBlockItemParentModel(Block block, String prefix, String suffix,
                                        Map<ResourceLocation, Supplier<JsonElement>> itemModels) {
        Item item = Item.BY_BLOCK.get(block);
        if(item != null) {
            ResourceLocation rl = BuiltInRegistries.BLOCK.getKey(block);
            addItemParentModel(item, rl, "block/" + prefix, suffix, itemModels);
        }
    }

    /**
     * Shorthand for an empty suffix.
     */
    private static TextureMapping getFlatItemTextureMap(Item item, String prefix) {
        return getFlatItemTextureMap(item, prefix, "");
    }
    private static TextureMapping getFlatItemTextureMap(Item item, String prefix, String suffix) {
        return getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(item), prefix, suffix);
    }
    /**
     * Only layer0 is set; with prefix item/ and suffix _level_3, key ns:p becomes
     * ns:item/p_level_3.
     */
    private static TextureMapping getFlatItemTextureMap(ResourceLocation resourceLocation, String prefix, String suffix) {
        return (new TextureMapping()).put(TextureSlot.LAYER0, resourceLocation.withPrefix(prefix).withSuffix(suffix));
    }

    /**
     * Keyed by the item's model location ns:item/p. The first supplier stored for a location wins,
     * later ones are dropped silently, and a null item adds nothing.
     */
    private void addItemModel(Item item, Supplier<JsonElement> supplier, Map<ResourceLocation, Supplier<JsonElement>> itemModels) {
        if (item != null) {
            ResourceLocation resourcelocation = ModelLocationUtils.getModelLocation(item);
            if (!itemModels.containsKey(resourcelocation))
                itemModels.put(resourcelocation, supplier);
        }
    }

    /**
     * Level models are written first at item/p_1 to item/p_5, each textured item/p_level_N, so the
     * base model's overrides have targets.
     */
    private void generateEggItem(Item item, String suffix, BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput) {
        for(int level = 1; level <= 5; level++) {
            // Built from the registry key rather than getModelLocation, but yields the same
            // ns:item/p with _N appended.
            ResourceLocation location = BuiltInRegistries.ITEM.getKey(item).withPrefix("item/").withSuffix("_" + level);
            ModelTemplates.FLAT_ITEM.create(location, getFlatItemTextureMap(item, suffix, "_level_" + level), modelOutput);
        }
        // Passing createEggMultiTemplate as the factory replaces the template's default JSON; the
        // factory receives location item/p and the layer0 map.
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(item), getFlatItemTextureMap(item, suffix),
                modelOutput, this::createEggMultiTemplate);
    }
    /**
     * Builds the base egg model: parent item/generated, default texture at level 1, and five
     * overrides on the level predicate at 0.2, 0.4, 0.6, 0.8 and 1.0. A predicate matches when the
     * value is at least its threshold and a later match takes precedence, so 0.5 matches 0.2 and
     * 0.4 and shows model _2, while values below 0.2 keep the level 1 texture.
     */
    public JsonObject createEggMultiTemplate(ResourceLocation resourceLocation, Map<TextureSlot, ResourceLocation> slotResourceLocationMap) {
        JsonObject jsonobject = new JsonObject();
        jsonobject.addProperty("parent", "minecraft:item/generated");
        // The map from generateEggItem holds only layer0, so textures ends up with layer0 =
        // item/p_level_1.
        if (!slotResourceLocationMap.isEmpty()) {
            JsonObject textureLocations = new JsonObject();
            slotResourceLocationMap.forEach((textureSlot, resourceLocation1) ->
                    textureLocations.addProperty(textureSlot.getId(), resourceLocation1.withPath((p) -> p + "_level_" + 1).toString()));
            jsonobject.add("textures", textureLocations);
        }
        JsonArray overrides = new JsonArray();
        // Overrides are added in ascending order so the highest threshold reached wins.
        for(int level = 1; level <= 5; level++) {
            JsonObject override = new JsonObject();
            JsonObject predicate = new JsonObject();
            // The float literal avoids integer division: 1 / 5 would give 0, while 1 / 5f gives
            // 0.2.
            predicate.addProperty("level", level / 5f);
            override.add("predicate", predicate);
            // resourceLocation is the base location item/p, so appending _N names exactly the
            // level models made in generateEggItem.
            override.addProperty("model", resourceLocation.toString() + "_" + level);
            overrides.add(override);
        }
        jsonobject.add("overrides", overrides);
        return jsonobject;
    }

    /**
     * Mirrors generateEggItem, with the base model built by createCoinMultiTemplate.
     */
    private void generateCoinItem(Item item, String suffix, BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput) {
        for(int level = 1; level <= 5; level++) {
            ResourceLocation location = BuiltInRegistries.ITEM.getKey(item).withPrefix("item/").withSuffix("_" + level);
            ModelTemplates.FLAT_ITEM.create(location, getFlatItemTextureMap(item, suffix, "_level_" + level), modelOutput);
        }
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(item), getFlatItemTextureMap(item, suffix),
                modelOutput, this::createCoinMultiTemplate);
    }
    /**
     * Same shape as the egg template but with three overrides at 1/3, 2/3 and 1.0: a level of 0.5
     * reaches only the 1/3 step and shows model _1, and 0.7 shows _2.
     */
    public JsonObject createCoinMultiTemplate(ResourceLocation resourceLocation, Map<TextureSlot, ResourceLocation> slotResourceLocationMap) {
        JsonObject jsonobject = new JsonObject();
        jsonobject.addProperty("parent", "minecraft:item/generated");
        if (!slotResourceLocationMap.isEmpty()) {
            JsonObject textureLocations = new JsonObject();
            slotResourceLocationMap.forEach((textureSlot, resourceLocation1) ->
                    textureLocations.addProperty(textureSlot.getId(), resourceLocation1.withPath((p) -> p + "_level_" + 1).toString()));
            jsonobject.add("textures", textureLocations);
        }
        JsonArray overrides = new JsonArray();
        for(int level = 1; level <= 3; level++) {
            JsonObject override = new JsonObject();
            JsonObject predicate = new JsonObject();
            predicate.addProperty("level", level / 3f);
            override.add("predicate", predicate);
            override.addProperty("model", resourceLocation.toString() + "_" + level);
            overrides.add(override);
        }
        jsonobject.add("overrides", overrides);
        return jsonobject;
    }

    /**
     * The texture map is computed, but the badge factory writes only a parent and one override.
     */
    private void generateBadgeItem(Item item, String suffix, BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput) {
        ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(item), getFlatItemTextureMap(item, suffix),
                modelOutput, this::createBadgeBoxTemplate);
    }
    /**
     * Emits a model with parent item/badge_box_base that switches to badge_box_base_open once
     * open_state is at least 1; neither referenced model is generated here.
     */
    private JsonObject createBadgeBoxTemplate(ResourceLocation resourceLocation, Map<TextureSlot, ResourceLocation> textureSlotResourceLocationMap) {
        JsonObject jsonobject = new JsonObject();
        jsonobject.addProperty("parent", "allthemons:item/badge_box_base");
        JsonArray overrides = new JsonArray();
        JsonObject override = new JsonObject();
        JsonObject predicate = new JsonObject();
        predicate.addProperty("open_state", 1);
        override.add("predicate", predicate);
        override.addProperty("model", "allthemons:item/badge_box_base_open");
        overrides.add(override);
        jsonobject.add("overrides", overrides);
        return jsonobject;
    }

    /**
     * Sequenced-assembly item models: stages 1 to 3 only name their block model as parent, and
     * stage 0 adds overrides that switch between them. Entries go through addItemModel, so an
     * existing model at an item's location is kept.
     */
    private void generateUnfinishedSoulMechanismItems(Map<ResourceLocation, Supplier<JsonElement>> itemModels) {
        Item[] stages = new Item[]{AllTheMonsRegistrator.UNFINISHED_SOUL_MECHANISM_0.get(),
                AllTheMonsRegistrator.UNFINISHED_SOUL_MECHANISM_1.get(),
                AllTheMonsRegistrator.UNFINISHED_SOUL_MECHANISM_2.get(),
                AllTheMonsRegistrator.UNFINISHED_SOUL_MECHANISM_3.get()};
        // Starts at 1 because stage 0 gets the override model below.
        for(int i = 1; i < stages.length; i++) {
            // Copied into an effectively final local so the lambda captures this stage's number.
            int idx = i;
            addItemModel(stages[i], () -> {
                JsonObject json = new JsonObject();
                json.addProperty("parent",
                        ResourceLocation.fromNamespaceAndPath("allthemons","block/unfinished_soul_heart_mechanism_" + idx).toString());
                return json;
                }, itemModels);
        }
        // Overrides on create:sequenced_assembly_progress at 0.25, 0.5 and 0.75 pick models _1, _2
        // and _3; with the later match taking precedence, progress 0.6 matches 0.25 and 0.5 and
        // shows _2, and progress below 0.25 stays on _0.
        addItemModel(stages[0], () -> {
            JsonObject json = new JsonObject();
            json.addProperty("parent",
                ResourceLocation.fromNamespaceAndPath("allthemons","block/unfinished_soul_heart_mechanism_0").toString());
            JsonArray overrides = new JsonArray();
            double[] breakpoints = new double[]{0.25, 0.5, 0.75};
            for(int i = 0; i < breakpoints.length; i++) {
                JsonObject override = new JsonObject();
                JsonObject predicate = new JsonObject();
                predicate.addProperty("create:sequenced_assembly_progress", breakpoints[i]);
                override.add("predicate", predicate);
                override.addProperty("model",
                        ResourceLocation.fromNamespaceAndPath("allthemons","block/unfinished_soul_heart_mechanism_" + (i + 1)).toString());
                overrides.add(override);
            }
            json.add("overrides", overrides);
            return json;
        }, itemModels);
    }

    /**
     * Templates whose parent is a cobblemon ball model; each needs only layer0.
     */
    static ModelTemplate pokeBall = new ModelTemplate(Optional.of(ResourceLocation.parse("cobblemon:item/poke_ball_model")),
            Optional.empty(), new TextureSlot[]{TextureSlot.LAYER0});
    static ModelTemplate ancientBall = new ModelTemplate(Optional.of(ResourceLocation.parse("cobblemon:item/ancient_poke_ball_model")),
            Optional.empty(), new TextureSlot[]{TextureSlot.LAYER0});
    /**
     * The suffix is appended to the item model path, so _model gives item/p_model, and the texture
     * is ns:prefix + p from the item's own key.
     */
    private void addBallModel(Item item, String prefix, String suffix,
                                     BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput) {
        ResourceLocation resourcelocation = ModelLocationUtils.getModelLocation(item).withPath((p) -> p + suffix);
        // Tests the full model path, so ancient anywhere in the item path or suffix selects the
        // ancient parent.
        if(resourcelocation.getPath().contains("ancient"))
            ancientBall.create(resourcelocation, getFlatItemTextureMap(item, prefix), modelOutput);
        else
            pokeBall.create(resourcelocation, getFlatItemTextureMap(item, prefix), modelOutput);
    }

    /**
     * Parents for unfinished balls, both in this mod's namespace.
     */
    static ModelTemplate unfinishedBallModel = new ModelTemplate(Optional.of(ResourceLocation.fromNamespaceAndPath("allthemons","item/unfinished_ball")),
            Optional.empty(), new TextureSlot[]{TextureSlot.LAYER0});
    static ModelTemplate unfinishedAncientBallModel = new ModelTemplate(Optional.of(ResourceLocation.fromNamespaceAndPath("allthemons","item/unfinished_ancient_ball")),
            Optional.empty(), new TextureSlot[]{TextureSlot.LAYER0});
    /**
     * Same ancient test as addBallModel, but the texture drops unfinished_, so unfinished_x_ball
     * is textured with item/poke_balls/x_ball.
     */
    private void addUnfinishedBallModel(Item item, String prefix, String suffix,
                              BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput) {
        ResourceLocation resourcelocation = ModelLocationUtils.getModelLocation(item).withPath((p) -> p + suffix);
        if(resourcelocation.getPath().contains("ancient"))
            unfinishedAncientBallModel.create(resourcelocation,
                    getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(item)
                            .withPath(p -> p.replace("unfinished_", "")), prefix, ""), modelOutput);
        else
            unfinishedBallModel.create(resourcelocation,
                    getFlatItemTextureMap(BuiltInRegistries.ITEM.getKey(item)
                            .withPath(p -> p.replace("unfinished_", "")), prefix, ""), modelOutput);
    }

    /**
     * Name the data generator reports for this provider.
     */
    public String getName() {
        return "All The Mons Model generator";
    }

    /**
     * Builds blockstates and block models. registerStatesAndModels stores both sinks in fields,
     * and every helper writes through them, so the helpers work only after that assignment.
     */
    static class ModelGenerator {
        Consumer<BlockStateGenerator> blockStateOutput;
        BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput;

        protected void registerStatesAndModels(Consumer<BlockStateGenerator> blockStateOutput,
                                               BiConsumer<ResourceLocation, Supplier<JsonElement>> modelOutput) {
            // Assigned first because every helper below reads these fields.
            this.blockStateOutput = blockStateOutput;
            this.modelOutput = modelOutput;

            // One multipart case per facing, all with the same model; the unrotated model is
            // treated as facing south, and Y rotations of 90, 180 and 270 give west, north and
            // east.
            ResourceLocation deoxysCrystalModel = ResourceLocation.fromNamespaceAndPath("allthemons","block/deoxys_crystal");
            this.blockStateOutput.accept(
                    MultiPartGenerator.multiPart(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get())
                            .with(Condition.condition().term(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH),
                                    Variant.variant().with(VariantProperties.MODEL, deoxysCrystalModel))
                            .with(Condition.condition().term(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST),
                                    Variant.variant().with(VariantProperties.MODEL, deoxysCrystalModel)
                                            .with(VariantProperties.Y_ROT, VariantProperties.Rotation.R270))
                            .with(Condition.condition().term(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH),
                                    Variant.variant().with(VariantProperties.MODEL, deoxysCrystalModel)
                                            .with(VariantProperties.Y_ROT, VariantProperties.Rotation.R180))
                            .with(Condition.condition().term(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST),
                                    Variant.variant().with(VariantProperties.MODEL, deoxysCrystalModel)
                                            .with(VariantProperties.Y_ROT, VariantProperties.Rotation.R90))
            );

            // The two-property dispatch lists all four combinations: lit picks the light model,
            // and the X axis adds a 90 degree Y rotation.
            ResourceLocation terapagosOff = ResourceLocation.fromNamespaceAndPath("allthemons","block/terapagos_crystal");
            ResourceLocation terapagosOn = ResourceLocation.fromNamespaceAndPath("allthemons","block/terapagos_crystal_light");
            this.blockStateOutput.accept(
                    MultiVariantGenerator.multiVariant(AllTheMonsRegistrator.TERAPAGOS_CRYSTAL.get())
                            .with(PropertyDispatch.properties(BlockStateProperties.LIT, BlockStateProperties.HORIZONTAL_AXIS)
                                    .select(false, Direction.Axis.Z, Variant.variant().with(VariantProperties.MODEL, terapagosOff))
                                    .select(false, Direction.Axis.X, Variant.variant().with(VariantProperties.MODEL, terapagosOff)
                                            .with(VariantProperties.Y_ROT, VariantProperties.Rotation.R90))
                                    .select(true, Direction.Axis.Z, Variant.variant().with(VariantProperties.MODEL, terapagosOn))
                                    .select(true, Direction.Axis.X, Variant.variant().with(VariantProperties.MODEL, terapagosOn)
                                            .with(VariantProperties.Y_ROT, VariantProperties.Rotation.R90))
                            )
            );

            // Creates a cube model at the block's model location with every face on
            // chipped:block/obsidian/smooth_inlayed_obsidian and returns that location for the
            // blockstate.
            ResourceLocation deoxysBaseModel = ModelTemplates.CUBE_ALL.create(AllTheMonsRegistrator.DEOXYS_BASE.get(),
                    TextureMapping.cube(ResourceLocation.fromNamespaceAndPath("chipped","block/obsidian/smooth_inlayed_obsidian")),
                    this.modelOutput);
            this.blockStateOutput.accept(createHorizontallyFacingBlock(AllTheMonsRegistrator.DEOXYS_BASE.get(), deoxysBaseModel));
            // Only references block/pecharunt_doll; no model for it is generated here.
            this.blockStateOutput.accept(createHorizontallyFacingBlock(AllTheMonsRegistrator.PECHARUNT_DOLL.get(),
                    ResourceLocation.fromNamespaceAndPath("allthemons","block/pecharunt_doll")));

            // The unlit state uses the _of model and the lit state the _on model; neither is
            // generated here.
            this.blockStateOutput.accept(
                    MultiVariantGenerator.multiVariant(AllTheMonsRegistrator.SOUL_HEART_MECHANISM.get())
                            .with(PropertyDispatch.property(BlockStateProperties.LIT)
                                    .select(false, Variant.variant().with(VariantProperties.MODEL, ResourceLocation.fromNamespaceAndPath("allthemons","block/soul_heart_mechanism_of")))
                                    .select(true, Variant.variant().with(VariantProperties.MODEL, ResourceLocation.fromNamespaceAndPath("allthemons","block/soul_heart_mechanism_on")))
                            )
            );

            // Adds only a blockstate; the half models it names are not generated here.
            createPikapowerBlock(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get());
            // Both OCCUPIED values resolve to block/pokemon_egg_incubator.
            this.blockStateOutput.accept(
                    MultiVariantGenerator.multiVariant(AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get())
                            .with(PropertyDispatch.property(BlockStateProperties.OCCUPIED)
                                    .generate((isOccupied) -> Variant.variant()
                                            .with(VariantProperties.MODEL,
                                                    ResourceLocation.fromNamespaceAndPath("allthemons", isOccupied ? "block/pokemon_egg_incubator" : "block/pokemon_egg_incubator"))))
            );


            // Runs once, outside the apricorn loop: the stage models are shared by all three
            // apricorn blocks, and creating them per block would repeat their locations and throw
            // in modelOutput.
            createBaseModels();

            // Blocks are looked up by id, so each name must match a registered allthemons sapling
            // and apricorn block.
            for(String name : new String[]{"allthemodium", "vibranium", "unobtainium"}) {
                createApricornPlant(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("allthemons", name+"_apricorn_sapling")), "apricorns/");
                createApricornBlock(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("allthemons", name+"_apricorn")));
            }

            // Egg
            ModelTemplate eggTemplate = new ModelTemplate(Optional.of(ResourceLocation.fromNamespaceAndPath("allthemons", "block/pokemon_egg")),
                    Optional.empty(), new TextureSlot[]{TextureSlot.ALL});
            // For each LEVEL value N a model is created at ns:block/p_level_N with parent
            // pokemon_egg and its all slot on allthemons:block/pokemon_egg_level_N; distinct
            // levels give distinct locations, so modelOutput sees no repeat.
            this.blockStateOutput.accept(
                    MultiVariantGenerator.multiVariant(AllTheMonsRegistrator.POKEMON_EGG_BLOCK.get())
                            .with(PropertyDispatch.property(PokemonEggBlock.LEVEL)
                                    .generate((level) -> Variant.variant().with(VariantProperties.MODEL,
                                            eggTemplate.create(
                                                    TextureMapping.getBlockTexture(AllTheMonsRegistrator.POKEMON_EGG_BLOCK.get())
                                                            .withPath(p -> p + "_level_" + (level)),
                                                    TextureMapping.cube(ResourceLocation.fromNamespaceAndPath("allthemons", "block/pokemon_egg_level_" + level)),
                                                    this.modelOutput)))));

        }
        /**
         * Single variant with no properties: a cross model at block/p whose cross texture is the
         * block's own texture, made through the render-typed cross template.
         */
        private void createApricornPlant(Block block, String prefix) {
            this.blockStateOutput.accept(MultiVariantGenerator.multiVariant(block, Variant.variant().with(VariantProperties.MODEL,
                    RenderTypedModelTemplate.CROSS.create(
                            ModelLocationUtils.getModelLocation(block),
                            TextureMapping.cross(block),
                            this.modelOutput
                    ))));
        }
        private void createApricornBlock(Block block) {
            // Same value as the block's model location ns:block/p, used for the per-block model of
            // the last age.
            ResourceLocation location = BuiltInRegistries.BLOCK.getKey(block).withPath(p -> "block/" + p);
            this.blockStateOutput.accept(MultiVariantGenerator.multiVariant(block)
                    .with(PropertyDispatch.property(BlockStateProperties.AGE_3)
                            .generate((age) -> {
                                ResourceLocation modelLocation;
                                // AGE_3 ranges 0 to 3: ages 0, 1 and 2 use the shared
                                // apricorn_stage_N models, and only age 3 creates a per-block
                                // model, once per block since generate visits each value once.
                                if(age < 3) {
                                    modelLocation = ResourceLocation.fromNamespaceAndPath("allthemons", "block/apricorn_stage_" + age);
                                } else {
                                    modelLocation = RenderTypedModelTemplate.APRICORN.create(location,
                                            new TextureMapping().put(RenderTypedModelTemplate.APRICORN_SLOT, TextureMapping.getBlockTexture(block)),
                                            this.modelOutput);
                                }
                                return Variant.variant().with(VariantProperties.MODEL, modelLocation);
                            }))
                    .with(PropertyDispatch.property(BlockStateProperties.HORIZONTAL_FACING)
                        .select(Direction.EAST, Variant.variant().with(VariantProperties.Y_ROT, VariantProperties.Rotation.R270))
                        .select(Direction.SOUTH, Variant.variant())
                        .select(Direction.WEST, Variant.variant().with(VariantProperties.Y_ROT, VariantProperties.Rotation.R90))
                        .select(Direction.NORTH, Variant.variant().with(VariantProperties.Y_ROT, VariantProperties.Rotation.R180))
                    )
            );
        }
        /**
         * DOUBLE_BLOCK_HALF serializes as upper or lower, giving models pika_power_base_upper and
         * pika_power_base_lower.
         */
        private void createPikapowerBlock(Block block) {
            this.blockStateOutput.accept(MultiVariantGenerator.multiVariant(block)
                    .with(PropertyDispatch.property(BlockStateProperties.DOUBLE_BLOCK_HALF)
                            .generate(part -> Variant.variant()
                                    .with(VariantProperties.MODEL,
                                            ResourceLocation.fromNamespaceAndPath("allthemons","block/pika_power_base_" + part.getSerializedName()))))
            );
        }

        /**
         * Stage models are created with an empty texture mapping, so no texture entries are
         * supplied by this step.
         */
        private void createBaseModels() {
            RenderTypedModelTemplate.APRICORNS[0].create(ResourceLocation.fromNamespaceAndPath("allthemons", "block/apricorn_stage_0"),
                    new TextureMapping(), this.modelOutput);
            RenderTypedModelTemplate.APRICORNS[1].create(ResourceLocation.fromNamespaceAndPath("allthemons", "block/apricorn_stage_1"),
                    new TextureMapping(), this.modelOutput);
            RenderTypedModelTemplate.APRICORNS[2].create(ResourceLocation.fromNamespaceAndPath("allthemons", "block/apricorn_stage_2"),
                    new TextureMapping(), this.modelOutput);
        }

        static MultiVariantGenerator createSimpleBlock(Block block, ResourceLocation modelLocation) {
            return MultiVariantGenerator.multiVariant(block, Variant.variant().with(VariantProperties.MODEL, modelLocation));
        }
        /**
         * The base variant holds the model and the facing dispatch adds only a rotation: south is
         * unrotated, west 90, north 180 and east 270.
         */
        static MultiVariantGenerator createHorizontallyFacingBlock(Block block, ResourceLocation modelLocation) {
            return MultiVariantGenerator.multiVariant(block, Variant.variant()
                            .with(VariantProperties.MODEL, modelLocation))
                    .with(PropertyDispatch.property(BlockStateProperties.HORIZONTAL_FACING)
                            .select(Direction.EAST, Variant.variant().with(VariantProperties.Y_ROT, VariantProperties.Rotation.R270))
                            .select(Direction.SOUTH, Variant.variant())
                            .select(Direction.WEST, Variant.variant().with(VariantProperties.Y_ROT, VariantProperties.Rotation.R90))
                            .select(Direction.NORTH, Variant.variant().with(VariantProperties.Y_ROT, VariantProperties.Rotation.R180))
                    );
        }
    }
}
