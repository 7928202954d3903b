package net.welsafen.allthemons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonBlockEntities;
import com.cobblemon.mod.common.block.entity.CampfireBlockEntity;
import com.cobblemon.mod.common.block.entity.GildedChestBlockEntity;
import com.lunazstudios.cobblefurnies.registry.CFBlockEntityTypes;
import dragomordor.simpletms.block.entity.SimpleTMsBlockEntities;
import dragomordor.simpletms.block.entity.TMMachineBlockEntity;
import dragomordor.simpletms.item.custom.MoveLearnItem;

import java.nio.file.Path;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import org.junit.jupiter.api.Test;

// Job 17: the capabilities the mod registers at common setup, looked up as pipes and hoppers of other mods do.
class CapabilitiesTest {
    @Test
    void incubatorBadgeBoxAndPikaPowerCapabilities() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        BlockPos incubator = new BlockPos(1700, 64, 0);
        level.setBlock(incubator, AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get().defaultBlockState(), 3);
        // Hoppers above feed balls only; every other side takes eggs.
        IItemHandler top = itemHandler(level, incubator, null, Direction.UP), side = itemHandler(level, incubator, null, Direction.NORTH);
        assertEquals(1, top.insertItem(0, new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get()), false).getCount());
        assertTrue(top.insertItem(0, new ItemStack(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get()), false).isEmpty());
        assertEquals(1, side.insertItem(0, new ItemStack(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get()), false).getCount());
        assertTrue(side.insertItem(0, new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get()), false).isEmpty());

        // The badge box holds badges only, in the stack itself.
        ItemStack box = new ItemStack(AllTheMonsRegistrator.ATM_BADGE_BOX.get());
        IItemHandler badges = box.getCapability(Capabilities.ItemHandler.ITEM);
        Item badge = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "the_vortex_badge"));
        assertEquals(1, badges.insertItem(0, new ItemStack(Items.EMERALD), false).getCount());
        assertTrue(badges.insertItem(0, new ItemStack(badge), false).isEmpty());
        assertTrue(box.getCapability(Capabilities.ItemHandler.ITEM).getStackInSlot(0).is(badge));

        // Pika Power energy comes out of the lower half's bottom only.
        BlockPos base = new BlockPos(1704, 64, 0);
        level.setBlock(base, AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get().defaultBlockState(), 3);
        assertNotNull(Capabilities.EnergyStorage.BLOCK.getCapability(level, base, null, null, Direction.DOWN));
        assertNull(Capabilities.EnergyStorage.BLOCK.getCapability(level, base, null, null, Direction.NORTH));
    }

    @Test
    void potStoveChestAndTmMachineCapabilities() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        BlockPos pos = new BlockPos(1710, 64, 0);
        // Campfire pot: slots 10-12 are filled from above, the others from the sides; the result (slot 0) leaves below.
        CampfireBlockEntity pot = CobblemonBlockEntities.CAMPFIRE.create(pos, Blocks.STONE.defaultBlockState());
        assertEquals(1, itemHandler(level, pos, pot, Direction.NORTH).insertItem(10, new ItemStack(Items.EMERALD), false).getCount());
        assertTrue(itemHandler(level, pos, pot, Direction.UP).insertItem(10, new ItemStack(Items.EMERALD), false).isEmpty());
        assertTrue(itemHandler(level, pos, pot, Direction.NORTH).insertItem(3, new ItemStack(Items.GOLD_NUGGET), false).isEmpty());
        pot.setItem(0, new ItemStack(Items.MILK_BUCKET));
        assertTrue(itemHandler(level, pos, pot, Direction.NORTH).extractItem(0, 1, false).isEmpty());
        assertTrue(itemHandler(level, pos, pot, Direction.DOWN).extractItem(0, 1, false).is(Items.MILK_BUCKET));
        BlockEntity stove = CFBlockEntityTypes.STOVE.get().create(pos, Blocks.STONE.defaultBlockState());
        assertTrue(itemHandler(level, pos, stove, Direction.UP).insertItem(11, new ItemStack(Items.EMERALD), false).isEmpty());

        GildedChestBlockEntity chest = CobblemonBlockEntities.GILDED_CHEST.create(pos, Blocks.STONE.defaultBlockState());
        assertTrue(itemHandler(level, pos, chest, Direction.UP).insertItem(0, new ItemStack(Items.EMERALD), false).isEmpty());
        assertTrue(chest.getItem(0).is(Items.EMERALD));

        // TM machine: a TM goes in through any slot and comes back out of the move's slot.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("simpletms", "tm_j2d_tackle");
        Item tm = BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id)
                : Registry.register(BuiltInRegistries.ITEM, id, new MoveLearnItem("j2d_tackle", false, new Item.Properties()));
        TMMachineBlockEntity machine = SimpleTMsBlockEntities.INSTANCE.getTM_MACHINE().get().create(pos, Blocks.STONE.defaultBlockState());
        IItemHandler tms = itemHandler(level, pos, machine, Direction.EAST);
        assertEquals(1, tms.insertItem(0, new ItemStack(tm, 2), false).getCount());
        assertEquals(1, tms.insertItem(0, new ItemStack(Items.EMERALD), false).getCount());
        assertEquals(1, machine.getStoredQuantities().get("j2d_tackle").getTmCount());
        assertTrue(tms.extractItem(0, 1, false).is(tm));
        assertTrue(machine.getStoredQuantities().isEmpty());
    }

    private static IItemHandler itemHandler(ServerLevel level, BlockPos pos, BlockEntity blockEntity, Direction side) {
        return Capabilities.ItemHandler.BLOCK.getCapability(level, pos, null, blockEntity, side);
    }
}
