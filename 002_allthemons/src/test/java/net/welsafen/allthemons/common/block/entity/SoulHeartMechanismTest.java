/*
 * Tests of the Soul Heart Mechanism. `place` starts a session, stores it in `game`, puts stone
 * under the target spot, and places the mechanism by using its item on that stone. `faint` spawns
 * a Rattata entity at a point and then emits BATTLE_FAINTED for its Pokémon; the mechanism is
 * expected to react to that event. The first test counts 49 souls unlit, lights on the 50th and
 * stays at 50 after a 51st. The second places two mechanisms 6 blocks apart and checks which one,
 * if either, receives a soul.
 */
package net.welsafen.allthemons.common.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.cobblemon.mod.common.api.battles.model.actor.BattlePokemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import org.junit.jupiter.api.Test;

// The Soul Heart Mechanism takes the soul of each Pokémon that faints in battle within 10 blocks and lights at 50.
class SoulHeartMechanismTest {
    /**
     * Reassigned by every `place` call; the tests read the level from the session of the last
     * call.
     */
    static GameSession game;

    static BlockPos place(BlockPos pos) throws Exception {
        game = GameSession.start(Path.of("target/start-test"), System.out);
        game.level().setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllTheMonsRegistrator.SOUL_HEART_MECHANISM.get()));
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos.below()), Direction.UP, pos.below(), false));
        return pos;
    }

    /**
     * Registers Rattata only if it is absent. Each call makes a new Pokémon and entity and adds
     * the entity to the level at `at` before the event is emitted, so it already stands there when
     * the event fires.
     */
    static void faint(ServerLevel level, Vec3 at) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", "rattata");
        if (PokemonSpecies.getByIdentifier(id) == null) PokemonSpecies.register(new Species(id, "Rattata"));
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(PokemonSpecies.getByIdentifier(id));
        PokemonEntity entity = new PokemonEntity(level, pokemon);
        entity.setPos(at.x, at.y, at.z);
        level.addFreshEntity(entity);
        CobblemonEvents.BATTLE_FAINTED.emit(new BattleFaintedEvent(new BattlePokemon(pokemon)));
    }

    @Test
    void fiftyFaintedPokemonLightIt() throws Exception {
        BlockPos pos = place(new BlockPos(1330, 65, 1330));
        ServerLevel level = game.level();
        SoulHeartMechanismBlockEntity heart = (SoulHeartMechanismBlockEntity) level.getBlockEntity(pos);
        // The offset (4, 0, 2) is about 4.5 blocks from the centre, inside the 10-block range.
        for (int i = 0; i < 49; i++) faint(level, Vec3.atCenterOf(pos).add(4, 0, 2));
        assertEquals(49, heart.getSouls());
        assertFalse(level.getBlockState(pos).getValue(BlockStateProperties.LIT));
        // The offset (-3, 1, 0) is about 3.2 blocks away; this 50th soul lights the block.
        faint(level, Vec3.atCenterOf(pos).add(-3, 1, 0));
        assertTrue(level.getBlockState(pos).getValue(BlockStateProperties.LIT));
        // One faint past 50 leaves the count unchanged.
        faint(level, Vec3.atCenterOf(pos).add(-3, 1, 0));
        assertEquals(50, heart.getSouls()); // full at 50
    }

    @Test
    void soulGoesToTheNearestMechanismWithinTenBlocks() throws Exception {
        // `place` runs twice, 6 blocks apart on x; the level of the second session holds both
        // block entities.
        BlockPos near = place(new BlockPos(1360, 65, 1330));
        BlockPos far = place(new BlockPos(1366, 65, 1330));
        ServerLevel level = game.level();
        // The faint is 2 blocks from `near` and 4 from `far`, so only `near` gains a soul.
        faint(level, Vec3.atCenterOf(near).add(2, 0, 0));
        faint(level, Vec3.atCenterOf(far).add(18, 0, 0)); // 18 blocks from the nearest: no soul
        assertEquals(1, ((SoulHeartMechanismBlockEntity) level.getBlockEntity(near)).getSouls());
        assertEquals(0, ((SoulHeartMechanismBlockEntity) level.getBlockEntity(far)).getSouls());
    }
}
