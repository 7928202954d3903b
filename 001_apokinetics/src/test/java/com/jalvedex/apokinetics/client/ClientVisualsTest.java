/*
 * Places a table holding a Frostwork gem, a pylon, and an encased fan socketed through the
 * wrench's menu on the server, then copies them into the client level. With them copied, it runs
 * the block-entity renderers, the after-particles stage event and the wrench's first-person item
 * render at two partial ticks. It then checks tooltip text for a plain gem, for a gem at rotation
 * level 1, for a powered shaft's goggle section beside the pylon, and for the item the fan drops.
 * The steps share the session's server and client levels, so order matters. The fan must be
 * socketed before it is copied and rendered, and it is only broken at the end.
 */
package com.jalvedex.apokinetics.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.socket.MachineSocketStorage;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import dev.shadowsoffire.apotheosis.ench.table.EnchantingStatRegistry;
import java.util.ArrayList;
import net.minecraft.world.level.block.Blocks;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameSession;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

// Job 16: the table, pylon and socketed-machine renderers, the socketed-machine outline pass and the wrench's item
// renderer run through the host's render calls; gem, rotation and socketed-machine tooltips and the pylon's goggle
// section give their lines.
class ClientVisualsTest {
    @Test
    void renderersRunAndTooltipsListTheirLines() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        Minecraft client = game.client();
        ItemStack gem = ApotheosisGemCompat.machineGemStack(MachineGem.FROSTWORK, null);
        // The three blocks sit at x 470 to 478, away from the x values other tests in this shared
        // level use.
        BlockPos table = new BlockPos(470, 64, 0), pylon = new BlockPos(474, 64, 0), fan = new BlockPos(478, 64, 0);
        level.setBlockAndUpdate(table, AKRegistries.APOKINETIC_TABLE.get().defaultBlockState());
        level.setBlockAndUpdate(pylon, AKRegistries.KINETIC_PYLON.get().defaultBlockState());
        level.setBlockAndUpdate(fan, AllBlocks.ENCASED_FAN.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.UP));
        // The player stands within a few blocks of all three positions, so the right-clicks below
        // reach each block.
        player.setPos(474.5, 64, 2.5);
        // Each use gets its own copy of the gem, so the original stack stays unchanged for the
        // tooltip checks later.
        use(player, gem.copy(), table);
        // Right-clicking the fan with the wrench opens the socket menu that the shift-click below
        // works on.
        use(player, new ItemStack(AKRegistries.APOKINETIC_WRENCH.get()), fan);
        player.getInventory().setItem(1, gem.copy());
        // Shift-clicks menu slot 32, worked out as 4 + 27 + 1. The final 1 matches inventory slot
        // 1, which was just filled with the gem, and the quick move puts the gem into the fan's
        // socket, as the check on the client copy later confirms.
        player.containerMenu.clicked(4 + 27 + 1, 0, ClickType.QUICK_MOVE, player);
        // The menu is closed before ticking so no open container is left on the player for later
        // steps.
        player.closeContainer();
        game.tick(2);

        // The client's copies of the blocks, as the server's block updates bring them.
        ClientLevel clientLevel = client.level;
        // Copies each block state and then the block entity's update tag into the client level.
        // This gives the client's table, pylon and fan the same contents as the server's without
        // waiting for packets.
        for (BlockPos pos : List.of(table, pylon, fan)) {
            clientLevel.setBlockAndUpdate(pos, level.getBlockState(pos));
            clientLevel.getBlockEntity(pos).handleUpdateTag(level.getBlockEntity(pos).getUpdateTag(), clientLevel.registryAccess());
        }
        MultiBufferSource.BufferSource buffer = client.renderBuffers().bufferSource();
        // The renderer type checks show the mod registered its own renderers for the table and
        // pylon block entities.
        assertInstanceOf(ApokineticTableRenderer.class, client.getBlockEntityRenderDispatcher().getRenderer(clientLevel.getBlockEntity(table)));
        assertInstanceOf(KineticPylonRenderer.class, client.getBlockEntityRenderDispatcher().getRenderer(clientLevel.getBlockEntity(pylon)));
        assertFalse(MachineSocketStorage.get(clientLevel.getBlockEntity(fan)).gems().get(0).isEmpty()); // what glint and outline draw for
        game.tick(7); // the client's outline scan finds the socketed fan
        // Rendering once at partial tick 0 and again at 0.5 runs any code that interpolates on the
        // partial tick with both a zero and a non-zero value.
        for (float partialTick : new float[] {0, 0.5f}) {
            for (BlockPos pos : List.of(table, pylon, fan)) client.getBlockEntityRenderDispatcher().render(clientLevel.getBlockEntity(pos), partialTick, new PoseStack(), buffer);
            // The camera is placed at the player's position for the outline pass that the
            // after-particles stage event triggers.
            Camera camera = new Camera();
            camera.setPosition(player.position());
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, client.levelRenderer, new PoseStack(), partialTick, camera));
            client.getItemRenderer().renderStatic(new ItemStack(AKRegistries.APOKINETIC_WRENCH.get()), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                    0xF000F0, OverlayTexture.NO_OVERLAY, new PoseStack(), buffer, clientLevel, 0);
        }

        // The gem's bonus line reads as text with its value.
        assertTrue(tooltip(gem).containsAll(List.of("Level 4 frostwork recipes", "Hold Shift to list compatible machines")), tooltip(gem)::toString);
        // A copy is charged with rotation, so the gem's own tooltip, checked just above, is left
        // as it was.
        ItemStack charged = gem.copy();
        // Setting rotation to exactly the level 1 requirement makes the tooltip read level 1 out
        // of 100 while still showing progress toward level 2.
        GemRotation.set(charged, GemRotation.requirementForLevel(1));
        List<String> lines = tooltip(charged);
        assertTrue(lines.contains("Rotation Level: 1 / 100"), lines::toString);
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Next level in ")), lines::toString);

        // A machine on a network in the pylon's eterna field shows the pylon's section in its goggle tooltip.
        EnchantingStatRegistry.register(Blocks.SNOW_BLOCK, new EnchantingStatRegistry.Stats(15, 15, 0, 0));
        level.setBlockAndUpdate(pylon.north(), Blocks.SNOW_BLOCK.defaultBlockState());
        // The creative motor faces east into the shaft, which lies along the x axis, so the shaft
        // joins a powered network within the pylon's reach.
        BlockPos motor = new BlockPos(472, 64, 3), shaft = motor.east();
        level.setBlockAndUpdate(shaft, AllBlocks.SHAFT.getDefaultState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.X));
        level.setBlockAndUpdate(motor, AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        // Sixty ticks let the motor, shaft and pylon settle before the goggle tooltip is read.
        game.tick(60);
        List<Component> goggles = new ArrayList<>();
        ((KineticBlockEntity) level.getBlockEntity(shaft)).addToGoggleTooltip(goggles, false);
        List<String> goggleLines = goggles.stream().map(Component::getString).toList();
        // The pylon's section heading is indented by four spaces, so it is matched as an exact
        // string.
        assertTrue(goggleLines.contains("    Kinetic Pylon:"), goggleLines::toString);
        assertTrue(goggleLines.stream().anyMatch(l -> l.startsWith("  Eterna: -")), goggleLines::toString);

        // Breaking the fan through the player's game mode drops its item, and that item's tooltip
        // should still list the socketed gem.
        player.gameMode.destroyBlock(fan);
        // Takes the first item entity within one block of the fan. The test expects that to be the
        // fan's own drop.
        ItemEntity drop = level.getEntitiesOfClass(ItemEntity.class, new AABB(fan).inflate(1)).get(0);
        lines = tooltip(drop.getItem());
        assertTrue(lines.contains("Socketed gems:"), lines::toString);
        assertTrue(lines.stream().anyMatch(l -> l.contains(gem.getHoverName().getString() + ": ")), lines::toString);
    }

    /**
     * Puts the stack in the main hand and uses it on the top face of the block, aiming at the
     * block's centre.
     */
    private static void use(ServerPlayer player, ItemStack stack, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /**
     * Builds the tooltip with an empty context, no player and normal flags, then flattens each
     * line to plain text, so styles and click events are lost.
     */
    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }
}
