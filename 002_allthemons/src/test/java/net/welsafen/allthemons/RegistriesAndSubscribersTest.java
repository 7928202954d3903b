/*
 * Starts the shared game session, then reflects over the public static fields of AllTheMons to
 * collect every DeferredRegister, adds the Mekanism chemical register, and requires every entry in
 * each register to be bound to a non-null value. It then reads the live registries, the Ponder
 * index, the Config fields, the payload registrar, the movement-behaviour registry, a placed
 * incubator's capability, and the client lists held by the ModLoader. A failure names the first
 * step that did not happen.
 */
package net.welsafen.allthemons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mekanism.api.chemical.Chemical;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.main.GameSession;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welsafen.allthemons.compat.create.ponder.AllTheMonsPonderPlugin;
import net.welsafen.allthemons.network.PikaPowerTitlePayload;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.MekanismCompatRegistrator;
import org.junit.jupiter.api.Test;

// What the start gives beyond StartTest: every deferred register of the mod (and the Mekanism chemical one)
// filled into its registry, the badge alias, the Ponder plugin, and the @EventBusSubscriber classes having
// received their events (config values, payloads, capabilities, load complete; client models, colours,
// resolvers and item properties).
class RegistriesAndSubscribersTest {
    @Test
    void registersAliasChemicalsPonderAndSubscriberEvents() throws Exception {
        // Every test file here starts the session with this same directory, and this test reads
        // the game's level and loader from it.
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);

        List<DeferredRegister<?>> registers = new ArrayList<>();
        // getFields returns only public fields, including inherited ones, so a register kept in a
        // non-public field is not counted.
        for (Field field : AllTheMons.class.getFields()) {
            // The static check must come before get(null), because reading an instance field with
            // a null target throws instead of returning a value.
            if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof DeferredRegister<?> register) registers.add(register);
        }
        registers.add(MekanismCompatRegistrator.CHEMICALS);
        // Fifteen registers from AllTheMons plus the chemical register make 16, so adding or
        // removing a public register changes this number.
        assertEquals(16, registers.size());
        for (DeferredRegister<?> register : registers) {
            assertFalse(register.getEntries().isEmpty());
            for (DeferredHolder<?, ?> holder : register.getEntries()) {
                // The holder's id is the failure message, so an unbound entry is reported by name
                // rather than by position.
                assertTrue(holder.isBound(), holder.getId().toString());
                assertNotNull(holder.get());
            }
        }

        // Looking up the old id the_bathsalts_badge must return the very object registered as
        // THE_HELPFUL_BADGE, not a separate item.
        assertSame(AllTheMonsRegistrator.THE_HELPFUL_BADGE.get(), BuiltInRegistries.ITEM.get(rl("the_bathsalts_badge")));
        // The chemical registry is found through the root registry by its key, because it is not
        // one of the built-in fields.
        Registry<?> chemicals = BuiltInRegistries.REGISTRY.get(ResourceLocation.fromNamespaceAndPath("mekanism", "chemical"));
        Chemical dense = MekanismCompatRegistrator.DENSE_TUMBLESTONE.get();
        assertSame(dense, chemicals.get(rl("dense_tumblestone")));
        assertEquals(0x506A5E, dense.getTint());
        assertTrue(dense.isInfuseType());

        assertTrue(PonderIndex.getPlugins().stream().anyMatch(p -> p instanceof AllTheMonsPonderPlugin));
        // The pika_power_base id must carry exactly two storyboards, so a third scene or a dropped
        // one fails here.
        assertEquals(2, PonderIndex.getStoryBoards(rl("pika_power_base")).size());

        // Config (config loading), EventHandler (payloads, capabilities, load complete).
        assertEquals(6000, Config.eggIncubationTime);
        assertEquals(100_000_000, Config.pikaPowerCapacity);
        // A non-null registration for the payload's type id shows that the payload registration
        // event ran.
        assertNotNull(PayloadRegistrar.registration(PikaPowerTitlePayload.TYPE.id()));
        assertNotNull(MovementBehaviour.REGISTRY.get(Blocks.JUKEBOX));
        ServerLevel level = game.level();
        // The x coordinate keeps this block apart from the spots other tests use in the same
        // level.
        BlockPos incubator = new BlockPos(1100, 64, 0);
        level.setBlock(incubator, AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get().defaultBlockState(), Block.UPDATE_ALL);
        // The capability is queried with the real state and block entity read back from the level,
        // on the top face.
        assertNotNull(Capabilities.ItemHandler.BLOCK.getCapability(level, incubator, level.getBlockState(incubator), level.getBlockEntity(incubator), Direction.UP));

        // ClientEvents.
        ModLoader loader = (ModLoader) game.loader();
        assertTrue(loader.additionalModels.contains(new ModelResourceLocation(rl("item/unfinished_ancient_vibranium_ball"), "standalone")));
        // There are six extra models in all, and the unfinished ball model is one of them.
        assertEquals(6, loader.additionalModels.size());
        assertTrue(loader.blockColors.containsKey(CobblemonBlocks.APRICORN_LEAVES));
        assertTrue(loader.itemColors.containsKey(AllTheMonsRegistrator.PIKASTAR.get()));
        assertTrue(loader.colorResolvers.contains(AllTheMonsRegistrator.APRICORN_LEAVES_COLOR_RESOLVER));
        assertNotNull(net.minecraft.client.renderer.item.ItemProperties.getProperty(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get(), ResourceLocation.withDefaultNamespace("level")));
    }

    private static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath("allthemons", path);
    }
}
