/*
 * Through Jade's registrar, reads what the player sees when looking at three things. The first is
 * a table after the gem is used on it, which shows the gem name and zero RPM. The second is a fan
 * socketed through the wrench's menu, which shows two Frostwork lines. The third is a pylon beside
 * blue ice that has quanta stats, which shows its radius, a quanta count of one source, and
 * inactive eterna. The player's own tooltip names the pylon while standing in its field, and shows
 * only the name once moved away.
 */
package com.jalvedex.apokinetics.compat.jade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import dev.shadowsoffire.apotheosis.ench.table.EnchantingStatRegistry;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import snownee.jade.impl.Tooltip;
import snownee.jade.impl.WailaRegistrar;
import snownee.jade.impl.ui.TextElement;

// Job 14 (Jade): what the looked-at table, socketed machine and pylon, and a player in a quanta field, show.
class ApokineticsJadePluginTest {
    @Test
    void tableSocketsPylonAndPlayerTooltips() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        WailaRegistrar jade = game.jade();
        // The gem's name is read once, so the lines for the table and the fan can be matched
        // against it.
        ItemStack gem = ApotheosisGemCompat.machineGemStack(MachineGem.FROSTWORK, null);
        String gemName = gem.getHoverName().getString();

        BlockPos table = new BlockPos(420, 64, 0);
        level.setBlockAndUpdate(table, AKRegistries.APOKINETIC_TABLE.get().defaultBlockState());
        player.setPos(421.5, 64, 2.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, gem.copy());
        // Using the gem on the table's top face puts it on the table.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(table), Direction.UP, table, false));
        List<String> lines = lines(jade.blockTooltip(level, player, table));
        assertTrue(lines.contains("Gem: " + gemName), lines::toString);
        // Nothing drives the table, so its RPM line reads 0.
        assertTrue(lines.contains("RPM: 0"), lines::toString);

        BlockPos fan = new BlockPos(424, 64, 0);
        level.setBlockAndUpdate(fan, AllBlocks.ENCASED_FAN.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.APOKINETIC_WRENCH.get()));
        player.getInventory().setItem(1, gem.copy());
        // The wrench opens the fan's socket menu, and the shift-click of slot 32 that follows
        // moves the gem from inventory slot 1 into the socket.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(fan), Direction.UP, fan, false));
        player.containerMenu.clicked(4 + 27 + 1, 0, ClickType.QUICK_MOVE, player);
        player.closeContainer();
        lines = lines(jade.blockTooltip(level, player, fan));
        // One Frostwork line starts with an opening bracket and the other with a colon. Both must
        // appear.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Frostwork (")), lines::toString);
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Frostwork: ")), lines::toString);

        // Apotheosis's enchanting stats (its data) make blue ice a quanta block here.
        EnchantingStatRegistry.register(Blocks.BLUE_ICE, new EnchantingStatRegistry.Stats(0, 0, 5, 0));
        BlockPos pylon = new BlockPos(428, 64, 0);
        // The blue ice sits two blocks east of the pylon, inside its field, and is its only quanta
        // source.
        level.setBlockAndUpdate(pylon.east().east(), Blocks.BLUE_ICE.defaultBlockState());
        level.setBlockAndUpdate(pylon, AKRegistries.KINETIC_PYLON.get().defaultBlockState());
        // The player stands one block east and one south of the pylon, so the player is inside its
        // field.
        player.setPos(429.5, 64, 1.5);
        // Sixty ticks let the pylon find the blue ice and apply its field before the tooltips are
        // read.
        game.tick(60);
        lines = lines(jade.blockTooltip(level, player, pylon));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Radius: ")), lines::toString);
        // Exactly one source is counted, the single blue ice block.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Quanta: ") && l.contains("1 sources")), lines::toString);
        // Only a quanta block was placed near this pylon, so its eterna reads inactive.
        assertTrue(lines.contains("Eterna: inactive"), lines::toString);
        lines = lines(jade.entityTooltip(level, player, player));
        // The player's line names the pylon by its block position, 428, 64, 0.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Quanta Pylon: +") && l.endsWith("from 428, 64, 0")), lines::toString);
        // This position is about 20 blocks west and 40 south of the pylon, outside its field.
        player.setPos(410.5, 64, 40.5);
        assertEquals(1, lines(jade.entityTooltip(level, player, player)).size()); // out of the field: the name only
    }

    /**
     * Flattens the tooltip's rows into one list and casts each element to a text element. Any
     * other kind of element throws a ClassCastException and fails the test.
     */
    private static List<String> lines(Tooltip tooltip) {
        return tooltip.lines.stream().flatMap(List::stream).map(e -> ((TextElement) e).text.getString()).toList();
    }
}
