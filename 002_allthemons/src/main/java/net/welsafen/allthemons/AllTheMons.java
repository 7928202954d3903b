/*
 * Entry point that NeoForge constructs once when it loads the mod, wiring the mod's registries,
 * its common config and client-only Ponder content onto the mod event bus. The static
 * DeferredRegister fields are shared with the registry helper classes, whose init methods run in
 * the constructor before each register is attached to the bus. Log capture for game tests is
 * installed first, so warnings from everything after it are recorded. All of this has to happen
 * inside the constructor, because the bus fires its registry events only after mod construction.
 */
package net.welsafen.allthemons;

import com.mojang.logging.LogUtils;

import java.util.Arrays;

import net.welsafen.allthemons.compat.create.ponder.AllTheMonsPonderPlugin;
import net.welsafen.allthemons.gametest.LogCaptureAppender;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.MekanismCompatRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(AllTheMons.MODID)
public class AllTheMons {
    /**
     * Namespace for every register below and for the alias locations, and also the exact token
     * looked for in the game-test namespace property, so the annotation, the registry ids and the
     * test setup all depend on this one string.
     */
    public static final String MODID = "allthemons";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each register is created with MODID, so its entries get ids of the form allthemons:name;
     * they are public static so other classes can add entries, which must happen before the bus
     * fires its registry events.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(AllTheMons.MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(AllTheMons.MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, AllTheMons.MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, AllTheMons.MODID);
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, AllTheMons.MODID);
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, AllTheMons.MODID);
    public static final DeferredRegister<VillagerProfession> PROFESSIONS = DeferredRegister.create(Registries.VILLAGER_PROFESSION, AllTheMons.MODID);
    public static final DeferredRegister<TreeDecoratorType<?>> TREE_DECORATORS = DeferredRegister.create(Registries.TREE_DECORATOR_TYPE, AllTheMons.MODID);
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, AllTheMons.MODID);
    public static final DeferredRegister<StructureProcessorType<?>> STRUCTURE_PROCESSORS = DeferredRegister.create(Registries.STRUCTURE_PROCESSOR, AllTheMons.MODID);
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(Registries.STRUCTURE_TYPE, AllTheMons.MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, AllTheMons.MODID);
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, AllTheMons.MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, AllTheMons.MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, AllTheMons.MODID);

    public AllTheMons(IEventBus modEventBus, ModContainer modContainer) {
        // Install the warning capture logger appender as early as possible
        // so it captures all errors/warnings during mod init and gametesting.
        String gameTestNs = System.getProperty("neoforge.enabledGameTestNamespaces");
        // The property is a comma-separated list checked by exact element match with no trimming:
        // "minecraft,allthemons" splits into [minecraft, allthemons] and installs the appender,
        // while "minecraft, allthemons" yields " allthemons" and does not; when the property is
        // unset, getProperty returns null and the check stops before split.
        if (gameTestNs != null && Arrays.asList(gameTestNs.split(",")).contains(MODID)) {
            LogCaptureAppender.install();
            LOGGER.info("[GameTest] LogCaptureAppender installed early for warning capture");
        }

        // These init calls run before any register below is attached, so anything they add to the
        // shared static registers is already in place when the bus later fires registry events.
        AllTheMonsRegistrator.init();
        MekanismCompatRegistrator.init();

        PokemonDataComponents.init();

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        DATA_COMPONENTS.register(modEventBus);

        POI_TYPES.register(modEventBus);
        PROFESSIONS.register(modEventBus);

        TREE_DECORATORS.register(modEventBus);
        FEATURES.register(modEventBus);

        STRUCTURE_PROCESSORS.register(modEventBus);
        STRUCTURE_TYPES.register(modEventBus);

        RECIPE_SERIALIZERS.register(modEventBus);
        RECIPE_TYPES.register(modEventBus);

        // Resolve the_bathsalts_badge to the_helpful_badge.
        ITEMS.addAlias(
                ResourceLocation.fromNamespaceAndPath(AllTheMons.MODID, "the_bathsalts_badge"),
                ResourceLocation.fromNamespaceAndPath(AllTheMons.MODID, "the_helpful_badge")
        );

        SOUND_EVENTS.register(modEventBus);

        MENUS.register(modEventBus);

        // The chemical register lives on the Mekanism compat class rather than among the fields
        // above, but it needs the same bus attachment during construction.
        MekanismCompatRegistrator.CHEMICALS.register(modEventBus);

        // Binds Config.SPEC as the COMMON config; NeoForge reads the file against it and then
        // fires the config events that fill Config's static fields, so those fields stay null
        // until then.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Only the physical client adds the Ponder plugin, so the client-side Ponder index is
        // never touched on a dedicated server.
        if (FMLEnvironment.dist.isClient()) {
            PonderIndex.addPlugin(new AllTheMonsPonderPlugin());
        }
    }
}
