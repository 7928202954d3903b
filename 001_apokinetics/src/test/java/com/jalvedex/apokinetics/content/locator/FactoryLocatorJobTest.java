package com.jalvedex.apokinetics.content.locator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.client.FactoryLocatorClient;
import com.jalvedex.apokinetics.client.FactoryLocatorColorScreen;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.Camera;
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
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;
import org.junit.jupiter.api.Test;

// The player marks the ingot on a depot, the ingot leaves as a dropped item, the player recolours the locator, rejoins.
class FactoryLocatorJobTest {
    @Test
    void tracksTheExactStackFollowsItRecoloursRestoresAndClears() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        BlockPos depotPos = new BlockPos(700, 64, 40);
        // Flag 3 both notifies neighbours and sends the change to clients, so the client world
        // sees the depot too.
        level.setBlock(depotPos, AllBlocks.DEPOT.getDefaultState(), 3);
        // Stone under the landing spot keeps the dropped ingot resting at y 64 instead of falling,
        // and the later expected places assume that height.
        level.setBlock(new BlockPos(703, 63, 40), Blocks.STONE.defaultBlockState(), 3);
        game.tick(1);
        DepotBlockEntity depot = (DepotBlockEntity) level.getBlockEntity(depotPos);
        depot.setHeldItem(new ItemStack(Items.IRON_INGOT, 5));
        // The server player and the client's local player are separate objects, so both are placed
        // and both given a locator.
        game.player().setPos(700.5, 64, 35.5);
        game.localPlayer().setPos(700.5, 64, 35.5);
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.FACTORY_LOCATOR.get()));
        game.localPlayer().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.FACTORY_LOCATOR.get()));

        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(700.5, 65, 40.5), Direction.UP, depotPos, false));
        game.tick(1);
        // orElseThrow fails the test here if the stack on the depot carries no trace.
        String trace = FactoryLocatorData.getTraceId(depot.getHeldItem()).orElseThrow(); // that exact stack is marked
        // The client's first place must lie within half a block of the depot's centre.
        assertTrue(clientPlace().distanceTo(Vec3.atCenterOf(depotPos)) < 0.5);
        // The world outline: the render pass asks the level renderer for its outline pass this frame.
        var renderer = game.client().levelRenderer;
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, renderer, new PoseStack(), 0, new Camera()));
        // The outline request lasts one frame: drawing the outline pass clears it, which the next
        // two lines check.
        assertTrue(renderer.shouldShowEntityOutlines());
        renderer.doEntityOutline();
        assertFalse(renderer.shouldShowEntityOutlines());

        // The ingot leaves the depot as a dropped item three blocks on: the server finds it by its trace and sends its place.
        ItemStack moved = depot.getHeldItem();
        // The depot is emptied first, so the dropped entity is the only holder of the traced
        // stack.
        depot.setHeldItem(ItemStack.EMPTY);
        level.addFreshEntity(new ItemEntity(level, 703.5, 64, 40.5, moved, 0, 0, 0));
        // Six ticks let the server search find the entity and let the client receive the new
        // place.
        game.tick(6);
        // The entity stands at y 64 and the drawn place is expected half a block above it, at
        // 64.5.
        assertEquals(new Vec3(703.5, 64.5, 40.5), clientPlace());

        // Sneak-use opens the colour picker; picking Gold recolours the server's locator.
        game.player().setShiftKeyDown(true);
        // Each side keeps its own sneak state, so both players must sneak for the use to open the
        // picker.
        game.localPlayer().setShiftKeyDown(true);
        game.useItem(InteractionHand.MAIN_HAND);
        FactoryLocatorColorScreen picker = assertInstanceOf(FactoryLocatorColorScreen.class, game.client().screen);
        picker.mouseClicked(198, 130, 0); // the ninth swatch: second row, third column
        game.tick(1);
        game.player().setShiftKeyDown(false);
        game.localPlayer().setShiftKeyDown(false);
        assertEquals(0xFFD04F, FactoryLocatorData.getLocatorColor(game.player().getMainHandItem()));

        // Joining again: the client starts with nothing, the server restores the tracking and sends the place.
        tracked(FactoryLocatorClient.class).clear();
        game.loader().playerLoggedIn(game.player());
        game.tick(1);
        assertEquals(new Vec3(703.5, 64.5, 40.5), clientPlace());
        // get(0) assumes the marked ingot is the only item entity within six blocks of the depot.
        assertEquals(trace, FactoryLocatorData.getTraceId(level.getEntitiesOfClass(ItemEntity.class, new net.minecraft.world.phys.AABB(depotPos).inflate(6)).get(0).getItem()).orElseThrow());

        // The server stops: its tracking is gone, so a later join restores nothing.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(game.server()));
        // Stopping the server must empty its tracker map.
        assertTrue(tracked(FactoryLocatorServerTracker.class).isEmpty());
        tracked(FactoryLocatorClient.class).clear();
        game.loader().playerLoggedIn(game.player());
        // Six ticks give any resent place time to arrive, so an empty client map means nothing was
        // sent.
        game.tick(6);
        assertTrue(tracked(FactoryLocatorClient.class).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> tracked(Class<?> owner) throws ReflectiveOperationException {
        // The private static TRACKED_ITEMS field is read by reflection, so renaming it breaks
        // these tests at run time.
        Field field = owner.getDeclaredField("TRACKED_ITEMS");
        field.setAccessible(true);
        return (Map<Object, Object>) field.get(null);
    }

    /** Where the client draws the entry the server started last. */
    private static Vec3 clientPlace() throws ReflectiveOperationException {
        Map<Object, Object> entries = tracked(FactoryLocatorClient.class);
        // Keys are cast to Integer, and the highest one is taken as the newest entry. orElseThrow
        // fails when the map is empty.
        Object entry = entries.get(entries.keySet().stream().map(Integer.class::cast).max(Integer::compare).orElseThrow());
        Field field = entry.getClass().getDeclaredField("lastKnownPosition");
        field.setAccessible(true);
        return (Vec3) field.get(entry);
    }
}
