/*
 * Two tests, each in a fresh game session, build a depot of iron ingots with `depotWithIngots` and
 * use the locator on it with `use`, which marks the held stack. The first test moves the marked
 * stack into a dropped item and spawns an equal unmarked copy nearer the depot, then reads where
 * the client draws its newest entry. The second test uses the locator twice on the same depot and
 * compares the client's entry count before and after. Both tests read the client's static
 * `TRACKED_ITEMS` map by reflection.
 */
package com.jalvedex.apokinetics.content.locator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.client.FactoryLocatorClient;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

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

// What the server's search follows: the marked stack, not an equal copy; a second use on the same target stops.
class FactoryLocatorSearchTest {
    @Test
    void followsTheMarkedStackPastACloserEqualCopy() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // The depot stands at 670, 64, 70 and the player 3.5 blocks toward negative z, at 670.5,
        // 64, 66.5.
        DepotBlockEntity depot = depotWithIngots(game, new BlockPos(670, 64, 70));
        use(game, depot.getBlockPos());
        ItemStack marked = depot.getHeldItem();
        // Emptying the depot leaves the dropped entity as the only holder of the marked stack.
        depot.setHeldItem(ItemStack.EMPTY);
        // The stone at y 63 gives each dropped item a floor under its spawn point.
        level.setBlock(new BlockPos(676, 63, 70), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(671, 63, 70), Blocks.STONE.defaultBlockState(), 3);
        level.addFreshEntity(new ItemEntity(level, 676.5, 64, 70.5, marked, 0, 0, 0));
        level.addFreshEntity(new ItemEntity(level, 671.5, 64, 70.5, new ItemStack(Items.IRON_INGOT, 3), 0, 0, 0)); // equal, unmarked, nearer
        game.tick(6);
        // 676.5 is the marked item's x; the nearer copy lies at 671.5, so a search that took the
        // closest equal stack would fail here.
        assertEquals(new Vec3(676.5, 64.5, 70.5), newestClientEntryPlace());
    }

    @Test
    void aSecondUseOnTheSameTargetStopsAndUnmarks() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        DepotBlockEntity depot = depotWithIngots(game, new BlockPos(670, 64, 90));
        use(game, depot.getBlockPos());
        assertTrue(FactoryLocatorData.getTraceId(depot.getHeldItem()).isPresent());
        // The count is taken before the second use because the map is static and can still hold
        // entries from other tests in the same JVM.
        int entries = clientEntries().size();
        use(game, depot.getBlockPos());
        assertFalse(FactoryLocatorData.getTraceId(depot.getHeldItem()).isPresent());
        assertEquals(entries - 1, clientEntries().size());
    }

    /**
     * Only the server player is moved and given a locator; the local player is left as it is.
     */
    private static DepotBlockEntity depotWithIngots(GameSession game, BlockPos pos) {
        game.level().setBlock(pos, AllBlocks.DEPOT.getDefaultState(), 3);
        DepotBlockEntity depot = (DepotBlockEntity) game.level().getBlockEntity(pos);
        depot.setHeldItem(new ItemStack(Items.IRON_INGOT, 3));
        game.player().setPos(pos.getX() + 0.5, 64, pos.getZ() - 3.5);
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.FACTORY_LOCATOR.get()));
        return depot;
    }

    private static void use(GameSession game, BlockPos pos) {
        // The hit point is the top face centre, e.g. 670.5, 65, 70.5 for a depot at 670, 64, 70;
        // one tick lets the server act on it.
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false));
        game.tick(1);
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Object> clientEntries() throws ReflectiveOperationException {
        Field field = FactoryLocatorClient.class.getDeclaredField("TRACKED_ITEMS");
        field.setAccessible(true);
        return (Map<Integer, Object>) field.get(null);
    }

    /** Where the client draws the entry the server started last. */
    private static Vec3 newestClientEntryPlace() throws ReflectiveOperationException {
        Map<Integer, Object> entries = clientEntries();
        // The largest integer key is taken; `Collections.max` throws if the client holds no
        // entries.
        return (Vec3) field(entries.get(Collections.max(entries.keySet())), "lastKnownPosition");
    }

    /**
     * Reflection failures are wrapped as unchecked so the helper can be called inside expressions.
     * `getDeclaredField` finds only fields declared on the object's own class.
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
