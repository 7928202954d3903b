package net.welsafen.allthemons.common.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.welsafen.allthemons.common.block.DeoxysCrystalBlock;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.util.BirthIslandFloor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The Deoxys shrine over the birth-island floor read from the shipped structure pieces
// (data/allthemons/structure/birth_island_*.nbt): a plus of floor blocks one below the base, arms
// north and south (x -2..2, z -4..4) and a wider arm west (x -6..2, z -2..2), for a base facing west.
class DeoxysShrineTest {
    static GameSession game;
    static Block floor;

    @BeforeAll
    static void start() throws Exception {
        game = GameSession.start(Path.of("target/start-test"), System.out);
        // The floor block belongs to Mega Showdown, an outside mod; it stands here as a plain block under its id.
        ResourceLocation id = ResourceLocation.parse("mega_showdown:mega_meteorid_radiated_block");
        // The block is registered only if it is absent, so a second start in the same JVM finds it
        // already there.
        if (!BuiltInRegistries.BLOCK.containsKey(id)) Registry.register(BuiltInRegistries.BLOCK, id, new Block(BlockBehaviour.Properties.of()));
        floor = BuiltInRegistries.BLOCK.get(id);
    }

    // Floor offsets (from the base) of the island for a base facing west.
    static List<BlockPos> island() {
        List<BlockPos> out = new ArrayList<>();
        // The 9 by 9 box holds 81 spots: x -2..2 keeps all z (5×9 = 45), and x -6..-3 keeps only
        // |z| ≤ 2 (4×5 = 20), giving 65 floor blocks.
        for (int x = -6; x <= 2; x++) for (int z = -4; z <= 4; z++) {
            if (x >= -2 || Math.abs(z) <= 2) out.add(new BlockPos(x, -1, z));
        }
        return out;
    }

    static void buildFloor(ServerLevel level, BlockPos base, boolean rotatedForNorth) {
        for (BlockPos p : island()) {
            // (x, z) becomes (-z, x), turning the west layout a quarter; for example the west
            // arm's end (-6, 0) lands at z -6, to the north.
            BlockPos at = rotatedForNorth ? new BlockPos(-p.getZ(), p.getY(), p.getX()) : p;
            level.setBlock(base.offset(at), floor.defaultBlockState(), 3);
        }
    }

    static BlockPos crystalOnFloor(ServerLevel level, BlockPos base) {
        for (BlockPos p : island()) {
            // A crystal back on the base sits at y+1 over offset (0, 0), which is not a floor
            // spot, so null here means no crystal is on the floor.
            if (level.getBlockState(base.offset(p).above()).is(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get())) return base.offset(p).above();
        }
        return null;
    }

    static BlockPos placeBase(BlockPos base) {
        ServerPlayer player = game.player();
        player.setYRot(-90); // looking east: the base's front faces west, towards the player
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllTheMonsRegistrator.DEOXYS_BASE.get()));
        // Clicking the top of the block below places the base at the given position.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(base.below()), Direction.UP, base.below(), false));
        return base;
    }

    @Test
    void playerWithACrystalCatchesItTenTimes() {
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        BlockPos base = new BlockPos(1210, 65, 1210);
        buildFloor(level, base, false);
        placeBase(base);
        assertEquals(Direction.WEST, level.getBlockState(base).getValue(BlockStateProperties.HORIZONTAL_FACING));
        // The player stands 3 blocks west, on the side the base faces.
        player.setPos(base.getX() - 3.5, base.getY(), base.getZ() + 0.5);
        // Two crystals, so one is still in hand for the catching clicks after the run takes the
        // first.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get(), 2));
        game.tick(1);
        assertEquals(1, player.getMainHandItem().getCount()); // one crystal used to start the run
        assertTrue(level.getBlockState(base.above()).is(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get()));
        // A click during the warmup is no catch: the crystal stays on the base.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(base.above()), Direction.UP, base.above(), false));
        assertTrue(level.getBlockState(base.above()).is(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get()));
        // The warmup fills ticks 2 to 80 after the start, and the jump comes on tick 81, as the
        // timer test also shows.
        game.tick(80); // warmup, then the crystal jumps onto the floor
        for (int catches = 1; catches <= 10; catches++) {
            BlockPos crystal = crystalOnFloor(level, base);
            assertNotNull(crystal, "crystal on the floor before catch " + catches);
            // CHARGE numbers the crystal's spots: before the nth catch its charge is n.
            assertEquals(catches, level.getBlockState(crystal).getValue(DeoxysCrystalBlock.CHARGE));
            player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(crystal), Direction.UP, crystal, false));
            // Two ticks let the crystal move to its next spot.
            game.tick(2);
        }
        // After the tenth catch the crystal returns to the base lit, keeping charge 10.
        BlockState won = level.getBlockState(base.above());
        assertTrue(won.is(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get()));
        assertTrue(won.getValue(BlockStateProperties.LIT));
        assertEquals(10, won.getValue(DeoxysCrystalBlock.CHARGE));
        assertEquals(null, crystalOnFloor(level, base));
    }

    @Test
    void floorCheckToleratesFifteenBrokenOrCoveredBlocksAndFollowsTheFacing() {
        ServerLevel level = game.level();
        BlockPos base = new BlockPos(1240, 65, 1210);
        buildFloor(level, base, false);
        level.setBlock(base, AllTheMonsRegistrator.DEOXYS_BASE.get().defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST), 3);
        assertTrue(BirthIslandFloor.isIntact(level, base, Direction.WEST));
        // Reading the west layout for a north facing puts the wide arm where no floor was built.
        assertFalse(BirthIslandFloor.isIntact(level, base, Direction.NORTH)); // the island's layout is not symmetric
        // Fifteen floor blocks of the west arm gone: still intact.
        for (int x = -6; x <= -4; x++) for (int z = -2; z <= 2; z++) level.setBlock(base.offset(x, -1, z), Blocks.AIR.defaultBlockState(), 3);
        assertTrue(BirthIslandFloor.isIntact(level, base, Direction.WEST));
        // One more covered by a block: damaged; a Deoxys crystal on it does not count.
        level.setBlock(base.offset(-3, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(BirthIslandFloor.isIntact(level, base, Direction.WEST));
        level.setBlock(base.offset(-3, 0, 0), AllTheMonsRegistrator.DEOXYS_CRYSTAL.get().defaultBlockState(), 3);
        assertTrue(BirthIslandFloor.isIntact(level, base, Direction.WEST));
        // A damaged island does not take the player's crystal.
        level.setBlock(base.offset(-3, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = game.player();
        // The player stands 3 blocks south, close to the base; after 25 ticks the crystal must
        // still be in hand.
        player.setPos(base.getX() + 0.5, base.getY(), base.getZ() + 3.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get()));
        game.tick(25);
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(level.getBlockState(base.above()).isAir());
        // The same island turned a quarter for a base facing north is intact.
        BlockPos north = new BlockPos(1270, 65, 1210);
        buildFloor(level, north, true);
        assertTrue(BirthIslandFloor.isIntact(level, north, Direction.NORTH));
    }

    @Test
    void missedCrystalFailsAfterItsDistanceScaledTimer() {
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        BlockPos base = new BlockPos(1300, 65, 1210);
        buildFloor(level, base, false);
        placeBase(base);
        player.setPos(base.getX() - 3.5, base.getY(), base.getZ() + 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get()));
        game.tick(1);
        // 1 + 79 = 80 ticks after the start, and the crystal is still on the base.
        game.tick(79);
        assertTrue(level.getBlockState(base.above()).is(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get())); // still warming up
        game.tick(1);
        BlockPos crystal = crystalOnFloor(level, base);
        assertNotNull(crystal);
        // 40 ticks up to 5 blocks from the last spot, 100 at the island's diagonal (8 by 8), linear between.
        double distance = Math.sqrt(crystal.distSqr(base.above()));
        // sqrt(128) ≈ 11.31 is the diagonal of an 8 by 8 square.
        double max = Math.sqrt(128);
        // For example, at distance 8 the timer is 40 + 3 / 6.31 × 60 ≈ 68.5, which rounds to 69
        // ticks.
        int timer = (int) Math.round(distance <= 5 ? 40 : 40 + (distance - 5) / (max - 5) * 60);
        // One tick short of the timer the crystal is still there, and on the next tick it is gone.
        game.tick(timer - 1);
        assertTrue(level.getBlockState(crystal).is(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get()));
        game.tick(1);
        assertTrue(level.getBlockState(crystal).isAir());
        BlockState back = level.getBlockState(base.above());
        assertTrue(back.is(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get()));
        assertFalse(back.getValue(BlockStateProperties.LIT));
        // A failed run sends the crystal back unlit with charge 0.
        assertEquals(0, back.getValue(DeoxysCrystalBlock.CHARGE));
    }
}
