/*
 * Starts a game session and reads each client hook back through the lookup the game itself uses:
 * ItemProperties for model properties, the loader's itemColors and blockColors maps for tints, the
 * block entity render dispatcher for renderers, and Flywheel's SimpleBlockEntityVisualizer for the
 * visual. The leaves check adds the probed biome to a tag in the client level's biome registry, so
 * it has to run after the assertions that expect the untagged colour. Block entities are placed in
 * the server level from the session, and the last one placed is the one the visual checks use. Two
 * private helpers wrap the property and colour lookups.
 */
package net.welsafen.allthemons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.CobblemonItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.thevortex.allthemodium.registry.TagRegistry;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameSession;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.fml.ModLoader;
import net.welsafen.allthemons.common.block.entity.PikaPowerBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.welsafen.allthemons.util.Region;
import org.junit.jupiter.api.Test;

// What client setup gave the game (ClientEvents): the item model properties, item and block colours
// (apricorn leaves tinted by the biome's allthemodium tag), the block entity renderers drawing the mod's
// block entities, and the Flywheel visual of the Pika Power base turning a half shaft on each side.
class ClientVisualsTest {
    @Test
    void propertiesColoursRenderersAndPikaPowerVisual() throws Exception {
        // The loader is cast to ModLoader only to reach its itemColors and blockColors maps, which
        // hold the registered tint handlers.
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ModLoader loader = (ModLoader) game.loader();

        // A fresh egg has no EGG_LEVEL component yet reads 1/5, so the property treats a missing
        // level as level 1.
        ItemStack egg = new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get());
        assertEquals(1 / 5f, property(egg, "level")); // level / 5: item property values are 0..1
        egg.set(PokemonDataComponents.EGG_LEVEL, 3);
        assertEquals(3 / 5f, property(egg, "level"));
        // Token stacks map their count to thirds: one token reads 1/3, a stack of 16 reads 2/3 and
        // 17 reaches 1, so 16 is the top of the middle band. The same property answers for both
        // token items.
        assertEquals(1 / 3f, property(new ItemStack(AllTheMonsRegistrator.TOKEN_ITEM.get(), 1), "level"));
        assertEquals(2 / 3f, property(new ItemStack(AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get(), 16), "level"));
        assertEquals(1f, property(new ItemStack(AllTheMonsRegistrator.TOKEN_ITEM.get(), 17), "level"));
        // A badge box with no state set reads 0, the closed value.
        assertEquals(0f, property(new ItemStack(AllTheMonsRegistrator.ATM_BADGE_BOX.get()), "open_state"));
        // This property lives in Create's namespace rather than the default one the helper builds,
        // so it is looked up directly. A stack with no assembly progress reads 0.
        assertEquals(0f, ItemProperties.getProperty(AllTheMonsRegistrator.UNFINISHED_SOUL_MECHANISM_0.get(),
                ResourceLocation.fromNamespaceAndPath("create", "sequenced_assembly_progress"))
                .unclampedCall(new ItemStack(AllTheMonsRegistrator.UNFINISHED_SOUL_MECHANISM_0.get()), null, null, 0));

        ItemStack star = new ItemStack(AllTheMonsRegistrator.PIKASTAR.get());
        // 0xffe644 is the tint with no REGION component; setting Kanto below switches it, so the
        // colour is chosen per region.
        assertEquals(0xffe644, itemColor(loader, star));
        star.set(PokemonDataComponents.REGION, Region.KANTO);
        assertEquals(0xE8341C, itemColor(loader, star));
        // The apricorn leaves item gets the same fixed colour the block gets outside a world.
        assertEquals(0x827907, itemColor(loader, new ItemStack(CobblemonItems.APRICORN_LEAVES)));

        // Leaves out of a world get the fixed colour; in the client level, the biome decides.
        var leaves = loader.blockColors.get(CobblemonBlocks.APRICORN_LEAVES);
        // The probe position sits in the area the block row below also uses; only its biome
        // matters here.
        BlockPos pos = new BlockPos(1050, 64, 0);
        var clientLevel = Minecraft.getInstance().level;
        assertEquals(0x827907, leaves.getColor(CobblemonBlocks.APRICORN_LEAVES.defaultBlockState(), null, null, 0));
        // Before the tag is changed, a real biome still gives the fixed colour.
        assertEquals(0x827907, leaves.getColor(CobblemonBlocks.APRICORN_LEAVES.defaultBlockState(), clientLevel, pos, 0));
        // The biome key is taken from the client level's own registry so that the same key can be
        // added to the tag on the next line.
        ResourceLocation biome = clientLevel.registryAccess().registryOrThrow(Registries.BIOME).getKey(clientLevel.getBiome(pos).value());
        ((MappedRegistry<Biome>) clientLevel.registryAccess().<Biome>registryOrThrow(Registries.BIOME)).addToTag(TagRegistry.OTHER_BIOMES, biome);
        // The colour changes right after the tag edit, so the handler checks the tag on every
        // getColor call and does not cache it.
        assertEquals(0x761e1e, leaves.getColor(CobblemonBlocks.APRICORN_LEAVES.defaultBlockState(), clientLevel, pos, 0));

        ServerLevel level = game.level();
        List<BlockEntity> rendered = new ArrayList<>();
        // The Pika Power base must stay last, because the visual checks read the last rendered
        // block entity.
        Block[] blocks = {AllTheMonsRegistrator.DEOXYS_CRYSTAL.get(), AllTheMonsRegistrator.TRAINER_SPAWNER.get(),
                AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get(), AllTheMonsRegistrator.POKEMON_EGG_BLOCK.get(),
                AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get()};
        for (int i = 0; i < blocks.length; i++) {
            // Blocks sit three apart along x, at 1050, 1053, 1056, 1059 and 1062, so no two share
            // a position.
            BlockPos at = new BlockPos(1050 + 3 * i, 64, 4);
            // setBlock creates the block entity that getBlockEntity returns on the next line.
            level.setBlock(at, blocks[i].defaultBlockState(), Block.UPDATE_ALL);
            BlockEntity be = level.getBlockEntity(at);
            // The block's toString is the failure message, so a missing renderer names the block.
            assertNotNull(Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(be), blocks[i].toString());
            // Rendering at partial tick 0.5 into the shared buffer source passes as long as the
            // renderer does not throw.
            Minecraft.getInstance().getBlockEntityRenderDispatcher().render(be, 0.5f, new PoseStack(), Minecraft.getInstance().renderBuffers().bufferSource());
            rendered.add(be);
        }

        // This cast only holds while the Pika Power base stays at the end of the array.
        PikaPowerBlockEntity base = (PikaPowerBlockEntity) rendered.get(rendered.size() - 1);
        // The default state is the lower half, which is the half the visual is built for here.
        assertEquals(DoubleBlockHalf.LOWER, base.getBlockState().getValue(BlockStateProperties.DOUBLE_BLOCK_HALF));
        @SuppressWarnings("unchecked")
        SimpleBlockEntityVisualizer<PikaPowerBlockEntity> visualizer = (SimpleBlockEntityVisualizer<PikaPowerBlockEntity>)
                SimpleBlockEntityVisualizer.getVisualizer(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK_ENTITY.get());
        // An anonymous context with no overrides is enough for createVisual in this setup.
        var visual = (net.welsafen.allthemons.client.visual.block.PikaPowerVisual) visualizer.createVisual(new VisualizationContext() {}, base, 0.5f);
        List<Object> shafts = new ArrayList<>();
        visual.collectCrumblingInstances(shafts::add);
        // Four instances come back through the consumer, one per shaft instance the visual keeps.
        assertEquals(4, shafts.size());
        // false means the vanilla block entity renderer still draws alongside the Flywheel visual.
        assertEquals(false, visualizer.skipVanillaRender(base));
    }

    // The value the mod's property computes (Minecraft's item model reads it clamped to 0..1).
    private static float property(ItemStack stack, String name) {
        // The property is looked up in the default namespace and called with no level or entity
        // and seed 0. unclampedCall returns the raw value, so a value above 1 would show up here.
        return ItemProperties.getProperty(stack.getItem(), ResourceLocation.withDefaultNamespace(name)).unclampedCall(stack, null, null, 0);
    }

    private static int itemColor(ModLoader loader, ItemStack stack) {
        Item item = stack.getItem();
        // The mask drops the alpha byte so expected colours can be written as plain RGB; tint
        // index 0 is asked for.
        return loader.itemColors.get(item).getColor(stack, 0) & 0xFFFFFF;
    }
}
