package com.jalvedex.apokinetics.content.scanner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.client.FactoryScannerNetworkNames;
import com.jalvedex.apokinetics.client.FactoryScannerScreen;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

// The player uses the scanner near a turning table line and a loose shaft, then works the screen with mouse and keys.
class FactoryScannerJobTest {
    @Test
    void scansNetworksThenRenamesRefreshesSearchesAndHighlights() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // The capacity is registered only when none is set, so an existing registration is kept.
        if (BlockStressValues.CAPACITIES.get(AllBlocks.CREATIVE_MOTOR.get()) == null) {
            BlockStressValues.CAPACITIES.register(AllBlocks.CREATIVE_MOTOR.get(), () -> 256); // as Create's config gives it
        }
        // Motor, upright shaft and table stacked at x 780 make one powered line. The shaft at x
        // 790 is not connected to it.
        level.setBlock(new BlockPos(780, 62, 10), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP), 3);
        level.setBlock(new BlockPos(780, 63, 10), AllBlocks.SHAFT.getDefaultState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.Y), 3);
        level.setBlock(new BlockPos(780, 64, 10), AKRegistries.APOKINETIC_TABLE.get().defaultBlockState(), 3);
        BlockPos loose = new BlockPos(790, 64, 10);
        level.setBlock(loose, AllBlocks.SHAFT.getDefaultState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.X), 3);
        // A few ticks pass so the line is turning before the scan.
        game.tick(2);
        // Both the server and the client player stand at the same spot and hold the scanner. The
        // expected yaw further down is worked out from this spot.
        game.player().setPos(784.5, 64, 4.5);
        game.localPlayer().setPos(784.5, 64, 4.5);
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.FACTORY_SCANNER.get()));
        game.localPlayer().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.FACTORY_SCANNER.get()));

        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(1);
        Minecraft client = game.client();
        // Using the scanner has opened its screen on the client.
        FactoryScannerScreen screen = (FactoryScannerScreen) client.screen;
        // The snapshot is read from the screen's private field.
        FactoryScannerSnapshot first = snapshot(screen);
        assertEquals(2, first.networks().size());
        FactoryScannerSnapshot.NetworkSnapshot line = first.networks().get(0);
        assertEquals(FactoryScannerSnapshot.NetworkStatus.STABLE, line.status());
        assertEquals(List.of("apokinetics:apokinetic_table", "create:creative_motor", "create:shaft"),
                line.machines().stream().map(m -> m.blockId().toString()).sorted().toList());
        // The average RPM over the line's machines is 16.
        assertEquals(16.0F, line.averageRpm(), 1.0E-4);
        FactoryScannerSnapshot.NetworkSnapshot idle = first.networks().get(1);
        assertEquals(FactoryScannerSnapshot.NetworkStatus.IDLE, idle.status());
        assertEquals(List.of(loose), idle.machines().get(0).blockPositions());

        screen.render(new GuiGraphics(client.renderBuffers().bufferSource()), 0, 0, 0); // builds the search box
        Thread.sleep(160); // the open animation
        // Rename the second card: its rename icon, wipe the default title, type, save (dialog in screen space).
        clickCanvas(screen, client, 307, 174, true);
        // Key 259 is GLFW's backspace. 48 presses clear the default title.
        for (int i = 0; i < 48; i++) screen.keyPressed(259, 0, 0);
        "Idle Line".chars().forEach(c -> screen.charTyped((char) c, 0));
        // This is the dialog's save button, given in screen coordinates.
        screen.mouseClicked(137, 153, 0);
        assertEquals(Optional.of("Idle Line"), FactoryScannerNetworkNames.getName(idle));

        // Refresh after the cooldown: a new snapshot arrives and the name stays with the network's position.
        game.tick(10);
        clickCanvas(screen, client, 376, -1, true);
        game.tick(1);
        FactoryScannerSnapshot second = snapshot(screen);
        // A different snapshot object shows that the refresh brought a new scan.
        assertNotSame(first, second);
        // The name is found again on the new snapshot's network, matched by position.
        assertEquals(Optional.of("Idle Line"), FactoryScannerNetworkNames.getName(second.networks().get(1)));

        // Search by the new name, open the only card left, pick its machine and highlight it: the camera turns to it.
        clickCanvas(screen, client, 213, 65, true);
        "idle".chars().forEach(c -> screen.charTyped((char) c, 0));
        clickCanvas(screen, client, 100, 115, true);
        Thread.sleep(160); // the tab animation
        // These clicks land on the machine view canvas (500x310), not the selector.
        clickCanvas(screen, client, 150, 80, false);
        clickCanvas(screen, client, 372, 240, false);
        // Highlighting closes the screen before the camera turns.
        assertNull(client.screen);
        Thread.sleep(200); // the camera turn
        game.tick(1);
        float yaw = game.localPlayer().getYRot();
        // dx = 790.5 - 784.5 = 6 and dz = 10.5 - 4.5 = 6, so atan2 gives 45 degrees; minus 90 that
        // is a yaw of -45.
        double expected = Math.toDegrees(Math.atan2(10.5 - 4.5, 790.5 - 784.5)) - 90;
        assertEquals(expected, yaw, 0.5);
        // The eye is above the shaft at y 64, so a positive pitch means the camera looks down.
        assertTrue(game.localPlayer().getXRot() > 0); // looks down at the shaft

        // Scanning again and clearing the name in the rename dialog gives the network its default title back.
        game.tick(10);
        game.useItem(InteractionHand.MAIN_HAND);
        FactoryScannerScreen again = (FactoryScannerScreen) client.screen;
        Thread.sleep(160);
        clickCanvas(again, client, 307, 174, true);
        again.mouseClicked(197, 153, 0);
        assertEquals(Optional.empty(), FactoryScannerNetworkNames.getName(snapshot(again).networks().get(1)));
    }

    private static FactoryScannerSnapshot snapshot(FactoryScannerScreen screen) throws ReflectiveOperationException {
        Field field = FactoryScannerScreen.class.getDeclaredField("snapshot");
        field.setAccessible(true);
        return (FactoryScannerSnapshot) field.get(screen);
    }

    /** A left click at a point of the screen's canvas (selector 430x288, machine view 500x310), fitted to the window. */
    private static void clickCanvas(FactoryScannerScreen screen, Minecraft client, double x, double y, boolean selector) {
        // The canvas shrinks to fit the window less a margin but is never enlarged (fit <= 1),
        // scaled about the window's centre. For example, a 480x300 window with the selector gives
        // fit = min((480-24)/430, (300-24)/288) = 0.958, so canvas x 307 lands at 240 + 67 x 0.958
        // = 304.2.
        int w = client.guiWidth, h = client.guiHeight, margin = selector ? 24 : 18;
        float fit = Math.min(1.0F, Math.min((float) (w - margin) / (selector ? 430 : 500), (float) (h - margin) / (selector ? 288 : 310)));
        screen.mouseClicked(w / 2 + (x - w / 2) * fit, h / 2 + (y - h / 2) * fit, 0);
    }
}
