/*
 * Builds a pasture scene on a 13 by 13 stone floor: a gilded chest, an incubator, and a Togepi egg
 * block placed by the player using the egg item. It then tethers a Chansey, a Flame Body Slugma
 * and a Piglich through the helpers. The helpers chain together: species registers a name if
 * missing and returns the registry's instance, pokemon builds from it with an optional ability,
 * and tether puts the Pokémon in the player's PC before tethering it. Cobbleworkers' global pickup
 * cooldown is lowered for a 60-tick run and restored in finally, after which the chest contents
 * and incubator state are checked.
 */
package net.welsafen.allthemons.compat.cobbleworkers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import accieo.cobbleworkers.config.CobbleworkersConfigHolder;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.block.entity.GildedChestBlockEntity;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.thevortex.allthemodium.registry.ModRegistry;

import java.nio.file.Path;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import org.junit.jupiter.api.Test;

// Job 26: the mixins add the mod's three workers to Cobbleworkers; at a pasture a Chansey carries an egg block to
// a chest, a Flame Body Pokémon lights an incubator, and a Piglich makes hearts that go into the chest.
class CobbleworkersTest {
    @Test
    void pastureWorkersCarryEggsLightIncubatorsAndRipHearts() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        // The chest is 3 blocks along +x from the pasture, the incubator 2 along +z and the egg 5
        // along +z.
        BlockPos pasture = new BlockPos(1770, 64, 0), chest = pasture.offset(3, 0, 0), incubator = pasture.offset(0, 0, 2), egg = pasture.offset(0, 0, 5);
        // x and z from -6 to 6 give 13 by 13 stone blocks one level down, so the egg has ground to
        // be placed on and the workers have ground to walk on.
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) level.setBlock(pasture.offset(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(pasture, CobblemonBlocks.PASTURE.defaultBlockState(), 3);
        level.setBlock(chest, CobblemonBlocks.GILDED_CHEST.defaultBlockState(), 3);
        level.setBlock(incubator, AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get().defaultBlockState(), 3);
        // Togepi is registered before its id is written into the egg's species component.
        species("togepi");
        ItemStack eggItem = new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get());
        eggItem.set(PokemonDataComponents.SPECIES.get(), ResourceLocation.parse("cobblemon:togepi"));
        // 1,000,000 ticks is far more than the 60 ticks run below, so the time cannot run out
        // during the test.
        eggItem.set(PokemonDataComponents.EGG_TIME.get(), 1_000_000);
        player.setItemInHand(InteractionHand.MAIN_HAND, eggItem);
        // The hit is on the top face of the block under `egg`, at its centre raised by 0.5, so the
        // egg block is placed at `egg`.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(egg.below()).add(0, 0.5, 0), Direction.UP, egg.below(), false));
        assertTrue(level.getBlockState(egg).is(AllTheMonsRegistrator.POKEMON_EGG_BLOCK.get()));

        PokemonPastureBlockEntity pastureEntity = (PokemonPastureBlockEntity) level.getBlockEntity(pasture);
        tether(player, pastureEntity, pokemon("chansey", null));
        tether(player, pastureEntity, pokemon("slugma", "flamebody"));
        tether(player, pastureEntity, pokemon("piglich", null));
        // The config is a shared singleton, so the old value is kept and put back in finally even
        // if ticking throws.
        int cooldown = CobbleworkersConfigHolder.INSTANCE.getConfig().getPickup().pickUpLootingCooldownSeconds;
        try {
            CobbleworkersConfigHolder.INSTANCE.getConfig().getPickup().pickUpLootingCooldownSeconds = 1;
            // With a 1-second cooldown, 60 ticks (3 seconds at 20 ticks per second) leave room for
            // several pickup rounds.
            game.tick(60);
        } finally {
            CobbleworkersConfigHolder.INSTANCE.getConfig().getPickup().pickUpLootingCooldownSeconds = cooldown;
        }

        assertTrue(level.getBlockState(egg).isAir());
        assertTrue(level.getBlockState(incubator).getValue(BlockStateProperties.LIT));
        GildedChestBlockEntity box = (GildedChestBlockEntity) level.getBlockEntity(chest);
        int eggs = 0, hearts = 0;
        // Every chest slot is scanned because the workers may put items in any slot. Each egg
        // found must still carry the Togepi species it was placed with.
        for (int i = 0; i < box.getContainerSize(); i++) {
            ItemStack stack = box.getItem(i);
            if (stack.is(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get())) {
                eggs += stack.getCount();
                assertEquals(ResourceLocation.parse("cobblemon:togepi"), stack.get(PokemonDataComponents.SPECIES.get()));
            }
            if (stack.is(ModRegistry.PIGLICH_HEART.get())) hearts += stack.getCount();
        }
        assertEquals(1, eggs);
        // Only a lower bound is checked for hearts, since how many the Piglich makes in 60 ticks
        // can vary.
        assertTrue(hearts >= 1, "hearts " + hearts);
    }

    private static void tether(ServerPlayer player, PokemonPastureBlockEntity pasture, Pokemon pokemon) {
        Cobblemon.INSTANCE.getStorage().getPC(player).add(pokemon);
        // tether returns whether the Pokémon was attached, and a false result fails the test here.
        assertTrue(pasture.tether(player, pokemon, Direction.NORTH));
    }

    private static Pokemon pokemon(String species, String ability) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(species(species));
        // A null ability leaves whatever ability the new Pokémon gets by default.
        if (ability != null) pokemon.setAbility(new Ability(ability));
        return pokemon;
    }

    private static Species species(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", name);
        // Registration happens only when the id is unknown, so repeated calls for the same name,
        // across tests in one session, return the first registered instance.
        if (PokemonSpecies.getByIdentifier(id) == null) PokemonSpecies.register(new Species(id, name));
        return PokemonSpecies.getByIdentifier(id);
    }
}
