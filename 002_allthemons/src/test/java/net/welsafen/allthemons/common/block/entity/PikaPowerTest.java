/*
 * Tests of the Pika Power base. `build` starts a session and stores it in the shared `game` field,
 * which `lastMessage` and both tests read. It lays a 7x7 stone floor, rings the centre with four
 * two-block belts, and places the base by using its item on the block under the centre. The first
 * test adds a rod and two Pikachu, opens the base's pasture screen and sends both Pokémon out,
 * then checks where they stand, the shaft speed, the FE gained per level and the stop once the rod
 * is gone. The second test checks which chat message a use gives when the ring or the rod is
 * missing.
 */
package net.welsafen.allthemons.common.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.gui.pasture.PastureScreen;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.welsafen.allthemons.Config;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import org.junit.jupiter.api.Test;

// The Pika Power base: a ring of four two-block Create belts around it and a lightning rod on top; Pokémon sent
// from the PC through its pasture screen run on the belts, make FE and turn the belts and a shaft on them.
class PikaPowerTest {
    /**
     * Set by each `build` call, so `build` must run before `lastMessage` or any use of `game`.
     */
    static GameSession game;

    /**
     * Aims at the centre of `pos` on its top face: on `base.below()` it places a held block at
     * `base`; on the base itself it uses the block.
     */
    static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    static BlockPos build(BlockPos base) throws Exception {
        game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // The floor is one block below `base`, from -3 to 3 on x and z. Flag 3 sends block updates
        // to neighbours and to clients.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) level.setBlock(base.offset(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
        // Each belt starts at one side's middle and runs clockwise (seen from above) to the next corner.
        Direction[] sides = {Direction.WEST, Direction.NORTH, Direction.EAST, Direction.SOUTH};
        // Traced with `base` at 0,0: WEST runs NORTH over (-1,0) and (-1,-1); NORTH runs EAST over
        // (0,-1) and (1,-1); EAST runs SOUTH over (1,0) and (1,1); SOUTH runs WEST over (0,1) and
        // (-1,1). Together the four belts fill all eight neighbours of the base.
        for (Direction side : sides) {
            Direction run = side.getClockWise();
            BlockPos start = base.relative(side);
            level.setBlock(start, belt(run, BeltPart.START), 3);
            level.setBlock(start.relative(run), belt(run, BeltPart.END), 3);
        }
        ServerPlayer player = game.player();
        // The base is placed by a player use, not by `setBlock`, so placement logic runs. The hand
        // is then emptied so later uses act on the block rather than placing another one.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get()));
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, hit(base.below()));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        return base;
    }

    /**
     * Gives a belt segment facing its run direction, with START or END marking its end of the
     * two-block belt.
     */
    static net.minecraft.world.level.block.state.BlockState belt(Direction run, BeltPart part) {
        return AllBlocks.BELT.getDefaultState().setValue(BeltBlock.HORIZONTAL_FACING, run).setValue(BeltBlock.PART, part);
    }

    /**
     * Reads the newest chat message the player received. It throws if none has arrived, because
     * the index would be -1.
     */
    static String lastMessage() {
        List<Component> messages = game.player().getReceivedMessages();
        return messages.get(messages.size() - 1).getString();
    }

    @Test
    void pokemonOnTheBeltRingMakeEnergyAndTurnTheShaft() throws Exception {
        BlockPos base = build(new BlockPos(1290, 65, 1330));
        ServerLevel level = game.level();
        // The lightning rod goes two blocks above `base`; the second test shows that a rod placed
        // higher also counts.
        level.setBlock(base.above(2), Blocks.LIGHTNING_ROD.defaultBlockState(), 3);
        // A shaft on the far pulley of the west belt.
        level.setBlock(base.offset(-2, 0, 0), AllBlocks.SHAFT.getDefaultState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.X), 3);
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", "pikachu");
        // Registers the species only if it is absent, so a species already present from an earlier
        // test in the same run is reused.
        if (PokemonSpecies.getByIdentifier(id) == null) PokemonSpecies.register(new Species(id, "Pikachu"));
        Pokemon first = new Pokemon(), second = new Pokemon();
        for (Pokemon pikachu : List.of(first, second)) {
            pikachu.setSpecies(PokemonSpecies.getByIdentifier(id));
            Cobblemon.INSTANCE.getStorage().getPC(game.player()).add(pikachu);
        }
        // Levels 10 and 25 add up to the 35 that the energy check multiplies by.
        first.setLevel(10);
        second.setLevel(25);
        // With an empty hand, using the block above the base opens its panel; one tick lets the
        // client screen appear.
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, hit(base.above()));
        game.tick(1);
        PastureScreen screen = (PastureScreen) game.client().screen;
        assertEquals(Component.translatable("allthemons.gui.pika_power").getString(), screen.getTitle().getString());
        screen.pasturePokemon(first.getUuid());
        screen.pasturePokemon(second.getUuid());
        game.tick(21); // the base looks at its Pokémon once a second
        for (Pokemon pikachu : List.of(first, second)) {
            // The offset is taken from the base's lower corner. A height of 13/16 means the
            // Pokémon stands on the belt surface. Flooring x and z gives the column it is in, and
            // that column must hold a belt.
            Vec3 at = pikachu.getEntity().position().subtract(Vec3.atLowerCornerOf(base));
            assertEquals(13.0 / 16, at.y, 1e-6);
            assertTrue(level.getBlockState(base.offset((int) Math.floor(at.x), 0, (int) Math.floor(at.z))).getBlock() instanceof BeltBlock);
        }
        KineticBlockEntity shaft = (KineticBlockEntity) level.getBlockEntity(base.offset(-2, 0, 0));
        // Only the magnitude is checked, so either turning direction passes.
        assertEquals(10.1f, Math.abs(shaft.getSpeed()), 1e-4);
        // The capability is looked up on the base from its DOWN side, with no state or block
        // entity passed in.
        IEnergyStorage energy = Capabilities.EnergyStorage.BLOCK.getCapability(level, base, null, null, Direction.DOWN);
        assertNotNull(energy);
        int before = energy.getEnergyStored();
        game.tick(10);
        // Ten ticks at (10 + 25) levels: with `pikaPowerFePerLevel` at 2, the stored energy would
        // rise by 10 * 35 * 2 = 700.
        assertEquals(10 * (10 + 25) * Config.pikaPowerFePerLevel, energy.getEnergyStored() - before);
        // A real (not simulated) extraction of 1000 must succeed in full.
        assertEquals(1000, energy.extractEnergy(1000, false));
        // Without the rod the base stops at its next look.
        level.setBlock(base.above(2), Blocks.AIR.defaultBlockState(), 3);
        // Twenty ticks are enough to reach the base's next once-a-second look.
        game.tick(20);
        assertEquals(0f, shaft.getSpeed());
    }

    @Test
    void useNamesTheMissingBeltOrRodInsteadOfOpeningThePanel() throws Exception {
        BlockPos base = build(new BlockPos(1290, 65, 1370));
        ServerLevel level = game.level();
        // Removes the END half of the east belt, at one east and one south of the base, which
        // breaks the ring.
        level.setBlock(base.east().south(), Blocks.AIR.defaultBlockState(), 3);
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, hit(base));
        assertEquals(Component.translatable("allthemons.pika_power.no_belt_ring").getString(), lastMessage());
        // Restores that same segment, so the ring is whole and only the rod is missing.
        level.setBlock(base.east().south(), belt(Direction.SOUTH, BeltPart.END), 3);
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, hit(base.above()));
        assertEquals(Component.translatable("allthemons.pika_power.no_lightning_rod").getString(), lastMessage());
        level.setBlock(base.above(3), Blocks.LIGHTNING_ROD.defaultBlockState(), 3); // on a block above the base also counts
        // Clears any screen so that the check below can only pass if this use opens a new one.
        game.client().setScreen(null);
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, hit(base));
        game.tick(1);
        assertTrue(game.client().screen instanceof PastureScreen);
    }
}
