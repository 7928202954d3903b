package com.jalvedex.apokinetics.content.pylon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.SocketedGear;
import com.jalvedex.apokinetics.content.table.ApokineticTableBlockEntity;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;

import dev.shadowsoffire.apotheosis.ench.table.EnchantingStatRegistry;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.GameSession;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// A pylon beside an enchanting-stat block and a turning table line; the player holds a socketed item by it, opens it,
// then breaks the source.
class KineticPylonJobTest {
    @Test
    void energiesBuffNetworkAndPlayerShowInMenuAndGogglesAndRescanOnBreak() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // As a data pack gives Apotheosis its enchanting stats: eterna 50, quanta 20, arcana 25.
        EnchantingStatRegistry.register(Blocks.AMETHYST_BLOCK, new EnchantingStatRegistry.Stats(50, 50, 20, 25));
        // The capacity is registered only when absent, so a second run in the same JVM does not
        // register it twice.
        if (BlockStressValues.CAPACITIES.get(AllBlocks.CREATIVE_MOTOR.get()) == null) {
            BlockStressValues.CAPACITIES.register(AllBlocks.CREATIVE_MOTOR.get(), () -> 256); // as Create's config gives it
        }
        BlockPos source = new BlockPos(643, 64, 10);
        BlockPos tablePos = new BlockPos(645, 64, 14);
        level.setBlock(source, Blocks.AMETHYST_BLOCK.defaultBlockState(), 3);
        // Motor, shaft and table are stacked upwards, so the shaft carries the motor's turning up
        // into the table.
        level.setBlock(tablePos.below(2), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP), 3);
        level.setBlock(tablePos.below(), AllBlocks.SHAFT.getDefaultState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.Y), 3);
        level.setBlock(tablePos, AKRegistries.APOKINETIC_TABLE.get().defaultBlockState(), 3);
        // Two ticks let the kinetic network form before the raw stress and capacity are read.
        game.tick(2);
        ApokineticTableBlockEntity table = (ApokineticTableBlockEntity) level.getBlockEntity(tablePos);
        // The values without any pylon are kept, both to compare the buffs against and to check
        // they are removed later.
        float rawStress = table.stress, rawCapacity = table.capacity;
        assertTrue(rawStress > 0 && rawCapacity > rawStress);

        BlockPos pylonPos = new BlockPos(640, 64, 10);
        level.setBlock(pylonPos, AKRegistries.KINETIC_PYLON.get().defaultBlockState(), 3);
        game.tick(120); // staggered first scan, then the cube walked a budget a tick
        KineticPylonBlockEntity pylon = (KineticPylonBlockEntity) level.getBlockEntity(pylonPos);
        assertEquals(50.0F, pylon.eterna());
        assertEquals(25.0F, pylon.arcana());
        assertEquals(20.0F, pylon.quanta());
        // Default config: 60% at 100 energy, so 30% less stress and 15% more capacity on the linked network.
        assertEquals(rawStress * 0.70, table.stress, 1.0E-3);
        assertEquals(rawCapacity * 1.15, table.capacity, 1.0E-2);

        // The player next to it gets the quanta share for their gems (60% at 100, so 12%); far away none.
        game.player().setPos(641.5, 64, 12.5);
        assertEquals(0.12, KineticPylonManager.quantaBonus(game.player()), 1.0E-9);
        // At z 80.5 the player is about 68 blocks from the pylon, well past the radius of 24 that
        // the tooltip shows.
        game.player().setPos(641.5, 64, 80.5);
        assertEquals(0.0, KineticPylonManager.quantaBonus(game.player()));
        game.player().setPos(641.5, 64, 12.5);

        // A socketed item in hand, its gem giving +5 to an attribute (base 1) as a data pack gives it: the quanta buff
        // shows in the player's attribute, and in gold in the item's socket list when the client's player, beside the
        // pylon too, hovers it in the table's screen.
        SocketedGear gear = SocketedGear.make("j11", 5);
        game.player().setItemInHand(InteractionHand.MAIN_HAND, gear.item());
        // One tick lets the held item's attribute modifiers apply.
        game.tick(1);
        // Base 1 plus 5 raised by 12% gives 1 + 5.6 = 6.6.
        assertEquals(1 + 5 * 1.12, game.player().getAttribute(gear.attribute()).getValue(), 1.0E-9);
        // The client works out the gold quanta for its own player, so the local player must also
        // stand beside the pylon.
        game.localPlayer().setPos(641.5, 64, 12.5);
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(tablePos), Direction.UP, tablePos, false));
        game.tick(1);
        MultiBufferSource.BufferSource frame = new MultiBufferSource.BufferSource();
        game.client().screen.render(new GuiGraphics(frame), 122, 187, 0); // the first hotbar slot of the 256 x 256 panel
        assertEquals("0.6", SocketedGear.goldQuanta(frame.drawnText())); // 5 x 12%
        // The table's screen is closed first, so the next use leaves the pylon's screen as the
        // client's screen.
        game.client().screen.onClose();

        // Right-click with an empty hand: the menu and screen show the energies.
        game.player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.player().gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pylonPos), Direction.UP, pylonPos, false));
        game.tick(2);
        KineticPylonScreen screen = (KineticPylonScreen) game.client().screen;
        KineticPylonMenu menu = screen.getMenu();
        assertEquals(50.0, menu.eterna());
        // One source: the single amethyst block.
        assertEquals(1, menu.arcanaSources());
        // The buff is given in percent, 12.0, not as the fraction 0.12.
        assertEquals(12.0, menu.quantaBuff());
        assertTrue(menu.eternaActive() && menu.arcanaActive() && menu.quantaActive());
        screen.render(new GuiGraphics(game.client().renderBuffers().bufferSource()), 0, 0, 0);

        // Goggles on the client's table and the pylon item's tooltip.
        List<Component> goggles = new ArrayList<>();
        ((ApokineticTableBlockEntity) game.client().level.getBlockEntity(tablePos)).addToGoggleTooltip(goggles, false);
        String gogglesText = describe(goggles);
        // The goggles text shows the same 30% and 15% as the stress and capacity checks above.
        assertTrue(gogglesText.contains("goggles.eterna', args=[30.0%") && gogglesText.contains("goggles.arcana', args=[15.0%"), gogglesText);
        List<Component> tooltip = new ItemStack(AKRegistries.KINETIC_PYLON.get()).getTooltipLines(Item.TooltipContext.of(game.client().level), game.localPlayer(), TooltipFlag.NORMAL);
        String tooltipText = describe(tooltip);
        assertTrue(tooltipText.contains("kinetic_pylon.radius', args=[24]") && tooltipText.contains("kinetic_pylon.eterna', args=[60.0%]"), tooltipText);

        // Breaking the source rescans at once: energies and the network buffs go away.
        game.player().gameMode.destroyBlock(source);
        // Forty ticks are far fewer than the 120 the first scan needed, so the energies clearing
        // here shows that the break triggers a rescan at once.
        game.tick(40);
        assertEquals(0.0F, pylon.eterna());
        assertEquals(rawStress, table.stress, 1.0E-3);
        assertEquals(rawCapacity, table.capacity, 1.0E-2);
    }

    /** Each line's contents (translation keys with their arguments) and its parts, as the lines would be translated. */
    private static String describe(List<Component> lines) {
        // Siblings are described recursively, each part ending in its own newline.
        StringBuilder out = new StringBuilder();
        for (Component line : lines) out.append(line.getContents()).append(describe(line.getSiblings())).append('\n');
        return out.toString();
    }
}
