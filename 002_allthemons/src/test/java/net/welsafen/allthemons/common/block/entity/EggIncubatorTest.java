/*
 * Places an egg incubator and feeds it an egg whose species and countdown are set as data
 * components, then ticks the game and inspects where the hatched Pokémon ends up. incubatorWithEgg
 * starts the session and does the placing and inserting through the player's item use, as a player
 * would. The species helper registers a species only when it is missing. The three tests differ in
 * whether a ball is present, whether the block is lit, and whether the items arrive from a player
 * or through the item-handler capability.
 */
package net.welsafen.allthemons.common.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import org.junit.jupiter.api.Test;

// The egg incubator hatches the egg put into it: with a Poké Ball into its owner's party, without one into the world.
class EggIncubatorTest {
    /**
     * Shared across tests and set either by incubatorWithEgg or directly by the pipe test before
     * use.
     */
    static GameSession game;

    static BlockPos incubatorWithEgg(BlockPos pos, Species species, int eggTime) throws Exception {
        game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerPlayer player = game.player();
        // The stone gives a surface to click on, so using the incubator item on its top face
        // places the block at pos.
        game.level().setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get()));
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, hit(pos.below()));
        ItemStack egg = new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get());
        egg.set(PokemonDataComponents.SPECIES.get(), species.getResourceIdentifier());
        egg.set(PokemonDataComponents.EGG_TIME.get(), eggTime);
        player.setItemInHand(InteractionHand.MAIN_HAND, egg);
        // Using the egg on the incubator moves the whole stack inside, which is why the hand must
        // be empty and OCCUPIED set afterwards.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, hit(pos));
        assertTrue(player.getMainHandItem().isEmpty());
        assertTrue(game.level().getBlockState(pos).getValue(BlockStateProperties.OCCUPIED));
        return pos;
    }

    static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    static Species species(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", name);
        // The species is registered only if absent, so repeated calls reuse the same one and the
        // == comparisons on species in the tests hold.
        if (PokemonSpecies.getByIdentifier(id) == null) PokemonSpecies.register(new Species(id, name));
        return PokemonSpecies.getByIdentifier(id);
    }

    @Test
    void eggWithABallHatchesIntoTheOwnersParty() throws Exception {
        Species togepi = species("togepi");
        // The egg time of 30 counts down by 3 per tick, so it reaches zero at the tenth tick.
        BlockPos pos = incubatorWithEgg(new BlockPos(1330, 65, 1290), togepi, 30);
        ServerPlayer player = game.player();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get(), 3));
        // All three balls go into the ball slot; hatching uses one of them.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, hit(pos));
        game.tick(10); // 3 off the egg's time each tick
        List<Pokemon> owned = new ArrayList<>();
        Cobblemon.INSTANCE.getStorage().getParty(player).forEach(owned::add);
        // Both party and PC are searched, so the check holds whichever store receives the hatched
        // Pokémon.
        Cobblemon.INSTANCE.getStorage().getPC(player).forEach(owned::add);
        Pokemon hatched = owned.stream().filter(p -> p.getSpecies() == togepi).findFirst().orElse(null);
        assertNotNull(hatched);
        assertEquals(5, hatched.getLevel());
        assertEquals(player.getUUID(), hatched.getOwnerUUID());
        assertEquals(AllTheMonsRegistrator.ALLTHEMODIUM_BALL, hatched.getCaughtBall());
        PokemonEggIncubatorBlockEntity incubator = (PokemonEggIncubatorBlockEntity) game.level().getBlockEntity(pos);
        // Three balls inserted minus the one used leaves 2.
        assertEquals(2, incubator.ballHandler.getStackInSlot(0).getCount());
        assertTrue(incubator.itemHandler.getStackInSlot(0).isEmpty());
        assertFalse(game.level().getBlockState(pos).getValue(BlockStateProperties.OCCUPIED));
    }

    @Test
    void withoutABallTheEggHatchesIntoTheWorldTwiceAsFastWhenLit() throws Exception {
        Species cleffa = species("cleffa");
        // The egg time is 60, and without a ball the Pokémon is expected to appear in the world.
        BlockPos pos = incubatorWithEgg(new BlockPos(1360, 65, 1290), cleffa, 60);
        ServerLevel level = game.level();
        PokemonEggIncubatorBlockEntity incubator = (PokemonEggIncubatorBlockEntity) level.getBlockEntity(pos);
        // Four unlit ticks at 3 each leave 60 - 12 = 48.
        game.tick(4);
        // The countdown is kept on the egg stack, so it goes with the egg when taken out.
        assertEquals(48, incubator.itemHandler.getStackInSlot(0).get(PokemonDataComponents.EGG_TIME.get()));
        // Lit, the countdown drops by 6 per tick: seven ticks take 48 down to 48 - 42 = 6, and the
        // next tick hatches the egg.
        level.setBlock(pos, level.getBlockState(pos).setValue(BlockStateProperties.LIT, true), 3);
        game.tick(7);
        assertEquals(6, incubator.itemHandler.getStackInSlot(0).get(PokemonDataComponents.EGG_TIME.get()));
        game.tick(1);
        assertTrue(incubator.itemHandler.getStackInSlot(0).isEmpty());
        // The hatched entity is looked for around the block above the incubator, grown by one
        // block.
        List<PokemonEntity> hatched = level.getEntitiesOfClass(PokemonEntity.class, new AABB(pos.above()).inflate(1), e -> e.getPokemon().getSpecies() == cleffa);
        assertEquals(1, hatched.size());
        // Without a ball no one owns the hatched Pokémon.
        assertEquals(null, hatched.get(0).getPokemon().getOwnerUUID());
    }

    @Test
    void anEggAndABallFedByPipesWithNoOwnerHatchIntoTheWorld() throws Exception {
        game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        BlockPos pos = new BlockPos(1390, 65, 1290);
        // The block is set directly, so no player owns this incubator.
        level.setBlock(pos, AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get().defaultBlockState(), 3);
        Species pichu = species("pichu");
        ItemStack egg = new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get());
        egg.set(PokemonDataComponents.SPECIES.get(), pichu.getResourceIdentifier());
        egg.set(PokemonDataComponents.EGG_TIME.get(), 3);
        // The top face reaches the ball slot and the north face the egg slot, as the counts after
        // the tick show; null state and block entity are passed for the lookup to resolve from the
        // level.
        Capabilities.ItemHandler.BLOCK.getCapability(level, pos, null, null, Direction.UP)
                .insertItem(0, new ItemStack(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get()), false);
        Capabilities.ItemHandler.BLOCK.getCapability(level, pos, null, null, Direction.NORTH).insertItem(0, egg, false);
        // An egg time of 3 runs out in a single tick at 3 per tick.
        game.tick(1);
        PokemonEggIncubatorBlockEntity incubator = (PokemonEggIncubatorBlockEntity) level.getBlockEntity(pos);
        assertTrue(incubator.itemHandler.getStackInSlot(0).isEmpty());
        // With no owner the ball is not used, so its count stays at 1 while the Pokémon spawns in
        // the world.
        assertEquals(1, incubator.ballHandler.getStackInSlot(0).getCount());
        assertEquals(1, level.getEntitiesOfClass(PokemonEntity.class, new AABB(pos.above()).inflate(1), e -> e.getPokemon().getSpecies() == pichu).size());
    }
}
