/*
 * Tests of Pokémon eggs. Shared helpers start a session, register a species with its egg groups
 * and catch rate, build a gendered Pokémon, aim at a block's top, and lay a 7x7 stone floor. The
 * first test pastures an Eevee pair with `Config.eggIncubationTime` lowered to 1, restoring it in
 * `finally`. It waits for an egg where the mother stands, checks the egg's species and level and
 * the mother's height, then checks that the egg hatches into one level-5 Eevee. The second test
 * checks the rules of `MonUtil.arePokemonBreedable` directly. The third places two eggs from one
 * fully filled item, checks that every data component survives saving, reloading and pick-block,
 * and checks that a lit egg hatches in half the time.
 */
package net.welsafen.allthemons.common.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.client.gui.pasture.PastureScreen;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.welsafen.allthemons.Config;
import net.welsafen.allthemons.common.block.PokemonEggBlock;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.welsafen.allthemons.util.MonUtil;
import org.junit.jupiter.api.Test;

// Pasture breeding lays Pokémon eggs; the egg block hatches (faster when lit); egg item and block keep the egg's data.
class PokemonEggTest {
    /**
     * Every call starts a session in the same directory.
     */
    static GameSession game() throws Exception {
        return GameSession.start(Path.of("target/start-test"), System.out);
    }

    /**
     * If a species with this name is already registered, it is returned unchanged, so the groups
     * and catch rate passed on later calls are ignored. Eevee, for example, is requested by all
     * three tests.
     */
    static Species species(String name, int catchRate, EggGroup... groups) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", name);
        if (PokemonSpecies.getByIdentifier(id) == null) {
            Species species = new Species(id, name);
            species.getEggGroups().addAll(List.of(groups));
            species.setCatchRate(catchRate);
            PokemonSpecies.register(species);
        }
        return PokemonSpecies.getByIdentifier(id);
    }

    static Pokemon pokemon(Species species, Gender gender) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(species);
        pokemon.setGender(gender);
        return pokemon;
    }

    static BlockHitResult top(BlockPos pos) {
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    /**
     * Lays stone one block below `center`, 3 blocks out each way, so blocks can be placed and
     * Pokémon can stand at that height.
     */
    static void ground(ServerLevel level, BlockPos center) {
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) level.setBlock(center.offset(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
    }

    @Test
    void pasturedPairLaysAnEggThatHatches() throws Exception {
        GameSession game = game();
        ServerLevel level = game.level();
        Species eevee = species("eevee", 45, EggGroup.FIELD);
        Pokemon mother = pokemon(eevee, Gender.FEMALE), father = pokemon(eevee, Gender.MALE);
        Cobblemon.INSTANCE.getStorage().getPC(game.player()).add(mother);
        Cobblemon.INSTANCE.getStorage().getPC(game.player()).add(father);
        BlockPos pasture = new BlockPos(1230, 65, 1250);
        ground(level, pasture);
        level.setBlock(pasture, CobblemonBlocks.PASTURE.defaultBlockState(), 3);
        // Empty hand, so using the pasture opens its screen instead of placing an item.
        game.player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, top(pasture));
        game.tick(1);
        PastureScreen screen = (PastureScreen) game.client().screen;
        screen.pasturePokemon(mother.getUuid());
        screen.pasturePokemon(father.getUuid());
        game.tick(1);
        // Read after one tick, once the mother's entity exists; the egg is expected at this block.
        BlockPos nest = mother.getEntity().blockPosition();
        // The old value is kept so `finally` can restore it even if an assertion fails.
        Integer incubation = Config.eggIncubationTime;
        Config.eggIncubationTime = 1; // a level 4 egg then hatches 4 ticks after it is laid
        try {
            // Ticks one at a time for at most 400 ticks, stopping as soon as the egg block stands
            // at the nest. If no egg appears, the cast and the checks below fail.
            for (int i = 0; i < 400 && !level.getBlockState(nest).is(AllTheMonsRegistrator.POKEMON_EGG_BLOCK.get()); i++) game.tick(1);
            PokemonEggBlockEntity egg = (PokemonEggBlockEntity) level.getBlockEntity(nest);
            assertEquals(eevee, egg.species);
            assertEquals(4, level.getBlockState(nest).getValue(PokemonEggBlock.LEVEL)); // catch rate 45
            assertEquals(nest.getY() + 0.8125, mother.getEntity().getY(), 1e-6); // the mother stands on her egg
            // Six ticks are more than the four that a level 4 egg needs at incubation time 1, so
            // hatching happens before the config is restored.
            game.tick(6);
        } finally {
            Config.eggIncubationTime = incubation;
        }
        assertTrue(level.getBlockState(nest).isAir());
        // Searches one block around the nest for a level-5 Eevee; exactly one must have hatched.
        List<PokemonEntity> hatched = level.getEntitiesOfClass(PokemonEntity.class, new AABB(nest).inflate(1),
                e -> e.getPokemon().getLevel() == 5 && e.getPokemon().getSpecies() == eevee);
        assertEquals(1, hatched.size());
    }

    @Test
    void breedingNeedsAFemaleFirstASharedGroupOrDittoAndNoBannedLabel() throws Exception {
        game();
        Species eevee = species("eevee", 45, EggGroup.FIELD);
        Species ditto = species("ditto", 35, EggGroup.DITTO);
        Species pichu = species("pichu", 190, EggGroup.UNDISCOVERED);
        Species magikarp = species("magikarp", 255, EggGroup.WATER_2, EggGroup.DRAGON);
        Pokemon female = pokemon(eevee, Gender.FEMALE), male = pokemon(eevee, Gender.MALE);
        // Order matters: the female must be first, so the swapped pair fails.
        assertTrue(MonUtil.arePokemonBreedable(female, male));
        assertFalse(MonUtil.arePokemonBreedable(male, female));
        // Two females fail even though they share a group.
        assertFalse(MonUtil.arePokemonBreedable(female, pokemon(eevee, Gender.FEMALE)));
        // Eevee is FIELD and Magikarp is WATER_2 and DRAGON, so they share no group.
        assertFalse(MonUtil.arePokemonBreedable(female, pokemon(magikarp, Gender.MALE)));
        // A female and a male still fail when their only group is UNDISCOVERED.
        assertFalse(MonUtil.arePokemonBreedable(pokemon(pichu, Gender.FEMALE), pokemon(pichu, Gender.MALE)));
        // Ditto breeds with anything but only as the second of the pair.
        assertTrue(MonUtil.arePokemonBreedable(pokemon(magikarp, Gender.GENDERLESS), pokemon(ditto, Gender.GENDERLESS)));
        assertFalse(MonUtil.arePokemonBreedable(pokemon(ditto, Gender.GENDERLESS), female));
        // Mew shares Eevee's FIELD group, so the "mythical" label added to it is the only reason
        // the pair fails.
        Species mew = species("mew", 45, EggGroup.FIELD);
        mew.getLabels().add("mythical");
        assertFalse(MonUtil.arePokemonBreedable(female, pokemon(mew, Gender.MALE)));
    }

    @Test
    void eggKeepsItsDataFromItemToBlockToSaveAndBackAndHatchesTwiceAsFastWhenLit() throws Exception {
        GameSession game = game();
        ServerLevel level = game.level();
        species("eevee", 45, EggGroup.FIELD);
        // The item has all eight egg components set. Its egg time of 20 and level of 2 are the
        // values checked after placement.
        ItemStack item = new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get());
        item.set(PokemonDataComponents.SPECIES.get(), ResourceLocation.parse("cobblemon:eevee"));
        item.set(PokemonDataComponents.EGG_TIME.get(), 20);
        item.set(PokemonDataComponents.EGG_LEVEL.get(), 2);
        item.set(PokemonDataComponents.NATURE.get(), "bold");
        item.set(PokemonDataComponents.IVS.get(), Map.of("hp", 31, "attack", 4));
        item.set(PokemonDataComponents.FEATURES.get(), List.of("alolan=true"));
        item.set(PokemonDataComponents.ABILITY.get(), "runaway");
        item.set(PokemonDataComponents.SHINY_MODIFIER.get(), 6);
        BlockPos unlit = new BlockPos(1260, 65, 1250), lit = new BlockPos(1264, 65, 1250);
        ground(level, unlit);
        ground(level, lit);
        // Each spot gets its own copy of the same item, placed on top of the floor block below it.
        for (BlockPos pos : List.of(unlit, lit)) {
            game.player().setItemInHand(InteractionHand.MAIN_HAND, item.copy());
            game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, top(pos.below()));
        }
        assertEquals(2, level.getBlockState(unlit).getValue(PokemonEggBlock.LEVEL)); // the item's egg level
        PokemonEggBlockEntity egg = (PokemonEggBlockEntity) level.getBlockEntity(unlit);
        // Saves to a tag and loads into a fresh block entity with the same position and state,
        // which is a full save-and-load round trip.
        CompoundTag saved = egg.saveWithoutMetadata(level.registryAccess());
        PokemonEggBlockEntity reloaded = new PokemonEggBlockEntity(unlit, level.getBlockState(unlit));
        reloaded.loadWithComponents(saved, level.registryAccess());
        // The stack that pick-block gives for the placed egg.
        ItemStack picked = level.getBlockState(unlit).getBlock().getCloneItemStack(level.getBlockState(unlit), top(unlit), level, unlit, game.player());
        DataComponentMap fromSave = reloaded.collectComponents();
        // Each component must equal the item's value both in the picked stack and in the reloaded
        // entity. The component id labels a failure.
        for (var type : List.of(PokemonDataComponents.SPECIES, PokemonDataComponents.EGG_TIME, PokemonDataComponents.EGG_LEVEL, PokemonDataComponents.NATURE,
                PokemonDataComponents.IVS, PokemonDataComponents.FEATURES, PokemonDataComponents.ABILITY, PokemonDataComponents.SHINY_MODIFIER)) {
            assertEquals(item.get(type.get()), picked.get(type.get()), type.getId().toString());
            assertEquals(item.get(type.get()), fromSave.get(type.get()), type.getId().toString());
        }
        // A lit egg (a heat worker lights it) counts down two a tick.
        level.setBlock(lit, level.getBlockState(lit).setValue(BlockStateProperties.LIT, true), 3);
        // Traced: from egg time 20, the lit egg loses 2 a tick and is gone after 10 ticks, while
        // the unlit one has 10 left. It is gone after the next 10.
        game.tick(10);
        assertTrue(level.getBlockState(lit).isAir());
        assertTrue(level.getBlockState(unlit).is(AllTheMonsRegistrator.POKEMON_EGG_BLOCK.get()));
        game.tick(10);
        assertTrue(level.getBlockState(unlit).isAir());
    }
}
