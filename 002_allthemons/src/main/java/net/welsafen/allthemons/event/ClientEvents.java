/*
 * Registers the mod's client-only rendering hooks on the NeoForge mod event bus. Client setup adds
 * item model properties and a Flywheel visualizer, and the other handlers add the badge box
 * screen, six extra standalone item models, five block entity renderers and item and block tint
 * handlers. The handlers are static and independent. Their one link is the apricorn leaves color
 * resolver: registerColorResolves registers it and the block tint handler reads it.
 */
package net.welsafen.allthemons.event;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.CobblemonItems;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyItem;

import cy.jdkdigital.productivelib.util.ColorUtil;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import net.welsafen.allthemons.client.render.block.BetterTrainerSpawnerBlockEntityRenderer;
import net.welsafen.allthemons.client.render.block.DeoxysCrystalBlockEntityRenderer;
import net.welsafen.allthemons.client.render.block.PikaPowerBlockEntityRenderer;
import net.welsafen.allthemons.client.render.block.PokemonEggBlockEntityRenderer;
import net.welsafen.allthemons.client.render.block.PokemonEggIncubatorBlockEntityRenderer;
import net.welsafen.allthemons.client.screen.AtmBadgesBoxScreen;
import net.welsafen.allthemons.client.visual.block.PikaPowerVisual;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.welsafen.allthemons.util.Region;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import pkgbadges.init.PkgbadgesModItems;

@EventBusSubscriber(modid = "allthemons", value = Dist.CLIENT)
public class ClientEvents {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the registrations to the main thread, because setup handlers of
        // different mods can run concurrently.
        event.enqueueWork(() -> {
            // Eggs without an EGG_LEVEL component report level 1; item property values are clamped
            // to 0..1, so the level is reported as level / 5, which the item model overrides match.
            ItemProperties.register(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get(), ResourceLocation.withDefaultNamespace("level"),
                (itemStack, level1, entity, i) -> itemStack.getOrDefault(PokemonDataComponents.EGG_LEVEL, 1) / 5f);
            // Token stacks change model with stack size rather than with a data component, so the
            // look updates as tokens are added or removed.
            ItemProperties.register(AllTheMonsRegistrator.TOKEN_ITEM.get(), ResourceLocation.withDefaultNamespace("level"),
                (itemStack, level1, entity, i) -> {
                    // Stack count buckets for model overrides, reported as bucket / 3: 1 item gives
                    // 1, 2 to 16 give 2, 17 or more give 3. For example, a stack of 16 gives 2 and a
                    // stack of 17 gives 3.
                    if (itemStack.getCount() == 1) {
                        return 1 / 3f;
                    } else if(itemStack.getCount() < 17) {
                        return 2 / 3f;
                    } else {
                        // Every count from 17 up to a full stack of 64 lands in this top bucket,
                        // reported as 1.0.
                        return 3 / 3f;
                    }
                });
            // Valuable tokens use the same count buckets as regular tokens, so a stack of 5
            // reports 2/3 for either item.
            ItemProperties.register(AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get(), ResourceLocation.withDefaultNamespace("level"),
                (itemStack, level1, entity, i) -> {
                    if (itemStack.getCount() == 1) {
                        return 1 / 3f;
                    } else if(itemStack.getCount() < 17) {
                        return 2 / 3f;
                    } else {
                        return 3 / 3f;
                    }
                });
            // Unlike the level properties, the custom model data value is returned as is, without
            // dividing, and defaults to 1 when the stack lacks the component.
            ItemProperties.register(AllTheMonsRegistrator.ATM_BADGE_BOX.get(), ResourceLocation.withDefaultNamespace("open_state"),
                    (itemStack, level1, entity, i) -> itemStack.getOrDefault(PkgbadgesModItems.CUSTOM_MODEL_DATA, 1));
            // The property id is in the create namespace rather than this mod's.
            ResourceLocation SEQUENCED_PROPERTY_ID = ResourceLocation.fromNamespaceAndPath("create", "sequenced_assembly_progress");
            ItemProperties.register(AllTheMonsRegistrator.UNFINISHED_SOUL_MECHANISM_0.get(),
                    SEQUENCED_PROPERTY_ID,
                    (stack, world, held, type) -> {
                        Item item = stack.getItem();
                        // Progress comes from the item's own getProgress when it is a
                        // SequencedAssemblyItem, and any other item reports 0.
                        return item instanceof SequencedAssemblyItem sai ? sai.getProgress(stack) : 0;
                    });
            // Gives the pika power base a Flywheel visual. skipVanillaRender returns false for
            // every block entity, so the renderer registered in registerEntityRendering keeps
            // drawing alongside the visual.
            SimpleBlockEntityVisualizer.builder(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK_ENTITY.get())
                    .factory((context, blockEntity, partialTicks) -> new PikaPowerVisual(context, blockEntity, partialTicks))
                    .skipVanillaRender(be -> false)
                    .apply();
        });
    }

    @SubscribeEvent
    public static void registerMenuScreens(RegisterMenuScreensEvent event) {
        // Opens AtmBadgesBoxScreen for every menu of the badge box menu type by passing on the
        // menu, inventory and title.
        event.register(AllTheMonsRegistrator.ATM_BADGES_BOX_MENU.get(), (menu, playerInventory, title) -> new AtmBadgesBoxScreen(menu, playerInventory, title));
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void registerModel(ModelEvent.RegisterAdditional event) {
        // Each of the three materials gets a plain and an ancient unfinished ball model, six in
        // all. Registering them as standalone models loads and bakes them so they can be looked up
        // by these ids, though they are not tied to an item.
        for(final String material : new String[]{"allthemodium", "vibranium", "unobtainium"}) {
            event.register(new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("allthemons", "item/unfinished_"+material+"_ball"), "standalone"));
            event.register(new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("allthemons", "item/unfinished_ancient_"+material+"_ball"), "standalone"));
        }
    }

    @SubscribeEvent
    public static void registerEntityRendering(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(AllTheMonsRegistrator.DEOXYS_CRYSTAL_BLOCK_ENTITY.get(), DeoxysCrystalBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK_ENTITY.get(), PikaPowerBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(AllTheMonsRegistrator.TRAINER_SPAWNER_BLOCK_ENTITY.get(), BetterTrainerSpawnerBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR_BLOCK_ENTITY.get(), PokemonEggIncubatorBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(AllTheMonsRegistrator.POKEMON_EGG_BLOCK_ENTITY.get(), PokemonEggBlockEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // apricorn leaf items use a fixed color
        event.register((stack, tintIndex) -> ColorUtil.getCacheColor("#827907"), CobblemonItems.APRICORN_LEAVES);
        // Tints every layer of the pikastar with the color of its REGION component and falls back
        // to Region.NONE's color when the stack has none.
        event.register((itemStack, i) -> itemStack.getOrDefault(PokemonDataComponents.REGION, Region.NONE).getColor(), AllTheMonsRegistrator.PIKASTAR.get());
    }

    @SubscribeEvent
    public static void registerColorResolves(RegisterColorHandlersEvent.ColorResolvers event) {
        // The block tint handler passes this same resolver instance to getBlockTint.
        event.register(AllTheMonsRegistrator.APRICORN_LEAVES_COLOR_RESOLVER);
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        // In a world the leaves take the resolver's tint for their position. With no level reader
        // or position, as when drawn outside a world, they fall back to the same fixed color the
        // leaf item uses.
        event.register((blockState, lightReader, pos, tintIndex) ->
            (lightReader != null && pos != null
                    ? lightReader.getBlockTint(pos, AllTheMonsRegistrator.APRICORN_LEAVES_COLOR_RESOLVER)
                    : ColorUtil.getCacheColor("#827907").intValue()),
            CobblemonBlocks.APRICORN_LEAVES
        );
    }
}
