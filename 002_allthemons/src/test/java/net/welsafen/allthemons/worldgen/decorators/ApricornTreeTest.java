/*
 * Plays the apricorn life cycle through a started game session. The player's seed is used on a
 * dirt block, and random ticks are given to the sapling until it becomes a tree. The area around
 * the trunk is then searched for hanging apricorns. One of them is reset to age 0 and driven
 * through its ages by hand, with an empty hand used on it before and after ripening to check that
 * only a ripe apricorn drops an item. Block and item lookups go through the helper id, which puts
 * every path in the allthemons namespace.
 */
package net.welsafen.allthemons.worldgen.decorators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonBlocks;

import java.nio.file.Path;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// An ATM apricorn seed planted by the player grows, through the shipped configured feature
// allthemons:<name>_apricorn_tree, into a tree whose ApricornDecorator hangs apricorns beside its leaves;
// a hanging apricorn ripens on random ticks and, used when ripe, drops its apricorn and starts over.
class ApricornTreeTest {
    @Test
    void seedGrowsTreeWithApricornsThatRipenAndDrop() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        // The hanging block and the item it drops share the id vibranium_apricorn; the item is
        // what the drop is matched against at the end.
        Block apricorn = BuiltInRegistries.BLOCK.get(id("vibranium_apricorn"));
        Item apricornItem = BuiltInRegistries.ITEM.get(id("vibranium_apricorn"));
        BlockPos ground = new BlockPos(1010, 63, 0);
        // Dirt is set at y 63 so the seed has soil to be used on; Block.UPDATE_ALL notifies
        // neighbours and clients as a normal placement would.
        level.setBlock(ground, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(id("vibranium_apricorn_seed"))));
        // Using the seed on the top face of the dirt should place the sapling one block up, at y
        // 64.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false));
        BlockPos sapling = ground.above();
        assertSame(BuiltInRegistries.BLOCK.get(id("vibranium_apricorn_sapling")), level.getBlockState(sapling).getBlock());

        // Random ticks as the level gives them, until the sapling has grown.
        for (int i = 0; i < 500 && level.getBlockState(sapling).getBlock() instanceof SaplingBlock; i++) {
            // At most 500 ticks. The loop ends as soon as the block is no longer a sapling, so a
            // sapling that never grows fails at the check below instead of looping forever.
            level.getBlockState(sapling).randomTick(level, sapling, level.random);
        }
        // After growth, the sapling's own position holds the trunk's bottom log.
        assertSame(CobblemonBlocks.APRICORN_LOG, level.getBlockState(sapling).getBlock());

        BlockPos hanging = null;
        int apricorns = 0;
        // The box spans x 1006 to 1014, z -4 to 4 and y 64 to 74: four blocks to each side of the
        // trunk at x 1010, z 0, and eleven layers up from the sapling's height.
        for (BlockPos pos : BlockPos.betweenClosed(1006, 64, -4, 1014, 74, 4)) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() != apricorn) continue;
            apricorns++;
            // betweenClosed reuses one mutable position while iterating, so a copy is kept; the
            // last apricorn found is the one tested below.
            hanging = pos.immutable();
            // It faces the leaf it hangs from.
            Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
            assertSame(CobblemonBlocks.APRICORN_LEAVES, level.getBlockState(pos.relative(facing)).getBlock());
        }
        assertTrue(apricorns > 0, "the decorator hung no apricorns");

        // A fresh apricorn is not picked by hand; each random tick ages it one step until it is ripe.
        BlockPos fruit = hanging;
        // Whatever age the decorator gave it, the chosen apricorn is set back to age 0 so the
        // checks start from a fresh fruit.
        level.setBlock(fruit, level.getBlockState(fruit).setValue(BlockStateProperties.AGE_3, 0), Block.UPDATE_ALL);
        // An empty hand makes the use act on the block itself rather than through an item.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(fruit), Direction.UP, fruit, false));
        // Nothing may have dropped in the 3×3×3 box of blocks centred on the fruit.
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(fruit).inflate(1)).isEmpty());
        for (int age = 1; age <= 3; age++) {
            level.getBlockState(fruit).randomTick(level, fruit, level.random);
            // Each tick must raise the age by exactly one, from 0 to 1, then to 2, then to 3.
            assertEquals(age, level.getBlockState(fruit).getValue(BlockStateProperties.AGE_3));
        }
        // At age 3, the top of AGE_3, the state no longer takes random ticks.
        assertFalse(level.getBlockState(fruit).isRandomlyTicking());

        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(fruit), Direction.UP, fruit, false));
        // Using the ripe apricorn sets it back to age 0 in place instead of removing the block.
        assertEquals(0, level.getBlockState(fruit).getValue(BlockStateProperties.AGE_3));
        // The drop is searched for among item entities in the same box and must be the apricorn
        // item, not just any item.
        ItemEntity dropped = level.getEntitiesOfClass(ItemEntity.class, new AABB(fruit).inflate(1)).stream()
                .filter(e -> e.getItem().is(apricornItem)).findFirst().orElse(null);
        assertNotNull(dropped, "the ripe apricorn dropped nothing");
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("allthemons", path);
    }
}
