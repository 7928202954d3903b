/*
 * One game session places five targets in a row along z 300, from x 660 to 680, each holding a
 * stack, and the locator is used on each in turn. For block targets, `useOnAndCheck` right-clicks
 * the top face, waits three ticks, then calls `check`. The dropped item is started instead by an
 * entity interaction. `check` reads the trace from the stack now in the world, searches both the
 * server's and the client's `TRACKED_ITEMS` for an entry whose stack has that trace, and requires
 * it within one block of the target. `entries` flattens each map's values so both sides can be
 * searched the same way.
 */
package com.jalvedex.apokinetics.content.locator;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.client.FactoryLocatorClient;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.chute.ChuteBlockEntity;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// The locator used on each other kind of target: a belt, a chute, a basin, an item vault, a dropped item. Each time the
// server marks that very stack in the world and tracks it at the target's place, and the client shows it there.
class FactoryLocatorTargetKindsTest {
    @Test
    void tracksTheStackOnABeltChuteBasinVaultAndDroppedItem() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // Both the server player and the local player get their own copy of the locator.
        ItemStack locator = new ItemStack(AKRegistries.FACTORY_LOCATOR.get());
        // The player stands at 670.5, 296.5, near the middle of the row of targets.
        game.player().setPos(670.5, 64, 296.5);
        game.localPlayer().setPos(670.5, 64, 296.5);
        game.player().setItemInHand(InteractionHand.MAIN_HAND, locator.copy());
        game.localPlayer().setItemInHand(InteractionHand.MAIN_HAND, locator.copy());

        BlockPos beltPos = new BlockPos(660, 64, 300);
        level.setBlock(beltPos, AllBlocks.BELT.getDefaultState(), 3);
        BeltBlockEntity belt = (BeltBlockEntity) level.getBlockEntity(beltPos);
        belt.beltLength = 1;
        TransportedItemStack riding = new TransportedItemStack(new ItemStack(Items.IRON_INGOT, 2));
        riding.beltPosition = 0.5f;
        belt.getInventory().addItem(riding);
        // The supplier is read only after the use and ticks, so the check sees the stack the belt
        // holds then, not one captured earlier.
        useOnAndCheck(game, beltPos, () -> riding.stack);

        BlockPos chutePos = new BlockPos(665, 64, 300);
        level.setBlock(chutePos, AllBlocks.CHUTE.getDefaultState(), 3);
        ChuteBlockEntity chute = (ChuteBlockEntity) level.getBlockEntity(chutePos);
        chute.setItem(new ItemStack(Items.GOLD_INGOT, 3), 0.5f);
        useOnAndCheck(game, chutePos, chute::getItem);

        BlockPos basinPos = new BlockPos(670, 64, 300);
        level.setBlock(basinPos, AllBlocks.BASIN.getDefaultState(), 3);
        BasinBlockEntity basin = (BasinBlockEntity) level.getBlockEntity(basinPos);
        basin.getInputInventory().setStackInSlot(2, new ItemStack(Items.EMERALD, 4));
        // The check reads back the same basin slot, 2, that was filled.
        useOnAndCheck(game, basinPos, () -> basin.getInputInventory().getStackInSlot(2));

        BlockPos vaultPos = new BlockPos(675, 64, 300);
        level.setBlock(vaultPos, AllBlocks.ITEM_VAULT.getDefaultState(), 3);
        ItemVaultBlockEntity vault = (ItemVaultBlockEntity) level.getBlockEntity(vaultPos);
        vault.getInventoryOfBlock().setStackInSlot(5, new ItemStack(Items.AMETHYST_SHARD, 6));
        useOnAndCheck(game, vaultPos, () -> vault.getInventoryOfBlock().getStackInSlot(5));

        // A dropped item: the client's entity interaction starts it, the server adopts and marks it.
        level.setBlock(new BlockPos(680, 63, 300), Blocks.STONE.defaultBlockState(), 3);
        // Seven slime balls spawn at 680.5, 64, 300.5, resting on the stone placed below them.
        ItemEntity dropped = new ItemEntity(level, 680.5, 64, 300.5, new ItemStack(Items.SLIME_BALL, 7), 0, 0, 0);
        level.addFreshEntity(dropped);
        // Two ticks pass between adding the entity and interacting with it.
        game.tick(2);
        game.interact(dropped, InteractionHand.MAIN_HAND, new Vec3(0, 0.1, 0));
        game.tick(3);
        // The entity's current position is compared, not its spawn point.
        check(dropped.getItem(), dropped.position());
    }

    private static void useOnAndCheck(GameSession game, BlockPos pos, Supplier<ItemStack> worldStack) throws ReflectiveOperationException {
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false));
        game.tick(3);
        // The expected place is the block centre, e.g. 665.5, 64.5, 300.5 for the chute.
        check(worldStack.get(), Vec3.atCenterOf(pos));
    }

    /** The world's stack carries a trace; the server and the client each hold an entry with that trace near the place. */
    private static void check(ItemStack inWorld, Vec3 place) throws ReflectiveOperationException {
        // A stack without a trace fails as an assertion naming the stack, not as a bare exception.
        String trace = FactoryLocatorData.getTraceId(inWorld).orElseThrow(() -> new AssertionError("not marked: " + inWorld));
        for (Class<?> side : List.of(FactoryLocatorServerTracker.class, FactoryLocatorClient.class)) {
            // The first entry on that side whose stack carries the same trace is taken; its last
            // known position must lie within one block of the place.
            Vec3 at = entries(side).stream().filter(e -> FactoryLocatorData.getTraceId((ItemStack) field(e, "stack")).orElse("").equals(trace))
                    .map(e -> (Vec3) field(e, "lastKnownPosition")).findFirst().orElseThrow(() -> new AssertionError(side.getSimpleName() + " does not track " + inWorld));
            assertTrue(at.distanceTo(place) < 1, side.getSimpleName() + " places " + inWorld + " at " + at + ", not near " + place);
        }
    }

    /**
     * A value that is a collection adds each of its elements; any other value is added as it is.
     */
    private static List<Object> entries(Class<?> owner) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField("TRACKED_ITEMS");
        field.setAccessible(true);
        List<Object> all = new ArrayList<>();
        for (Object value : ((Map<?, ?>) field.get(null)).values()) {
            if (value instanceof Collection<?> list) all.addAll(list); else all.add(value);
        }
        return all;
    }

    /**
     * Reflection failures are wrapped as unchecked so the lambdas in `check` can call this helper.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
