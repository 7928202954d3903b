/*
 * Places the mod's blocks and other mods' blocks in a fresh session and looks up their item and
 * energy handlers through NeoForge's block capability with a null state and block entity, so the
 * lookup has to resolve them from the position. The badge box's handler is taken from the item
 * stack itself. insertItem returns what was not accepted: a remainder of 1 means the item was
 * refused, and an empty stack means it went in. extractItem returns what came out, or an empty
 * stack. Simulate is always false, so every accepted insert changes the block's contents for the
 * steps that follow.
 */
package net.welsafen.allthemons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.block.entity.CampfireBlockEntity;
import com.cobblemon.mod.common.block.entity.GildedChestBlockEntity;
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
        IItemHandler top = itemHandler(level, incubator, Direction.UP), side = itemHandler(level, incubator, Direction.NORTH);
        // From above, the egg is refused with a remainder of 1 and the ball is accepted; from the
        // north it is the other way round.
        assertEquals(1, top.insertItem(0, new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get()), false).getCount());
        assertTrue(top.insertItem(0, new ItemStack(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get()), false).isEmpty());
        assertEquals(1, side.insertItem(0, new ItemStack(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get()), false).getCount());
        assertTrue(side.insertItem(0, new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get()), false).isEmpty());

        // The badge box holds badges only, in the stack itself.
        ItemStack box = new ItemStack(AllTheMonsRegistrator.ATM_BADGE_BOX.get());
        // The handler comes from the stack, not from a block.
        IItemHandler badges = box.getCapability(Capabilities.ItemHandler.ITEM);
        Item badge = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "the_vortex_badge"));
        assertEquals(1, badges.insertItem(0, new ItemStack(Items.EMERALD), false).getCount());
        assertTrue(badges.insertItem(0, new ItemStack(badge), false).isEmpty());
        // A second lookup on the same stack still sees the badge in slot 0, so the contents are
        // kept in the stack.
        assertTrue(box.getCapability(Capabilities.ItemHandler.ITEM).getStackInSlot(0).is(badge));

        // Pika Power energy comes out of the lower half's bottom only.
        BlockPos base = new BlockPos(1704, 64, 0);
        level.setBlock(base, AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get().defaultBlockState(), 3);
        // Energy is offered only on the bottom face; the north face gives null.
        assertNotNull(Capabilities.EnergyStorage.BLOCK.getCapability(level, base, null, null, Direction.DOWN));
        assertNull(Capabilities.EnergyStorage.BLOCK.getCapability(level, base, null, null, Direction.NORTH));
    }

    @Test
    void potStoveChestAndTmMachineCapabilities() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        // Each block placed gets its block entity, which a lookup by position finds.
        BlockPos pos = new BlockPos(1710, 64, 0), stove = new BlockPos(1711, 64, 0), chest = new BlockPos(1712, 64, 0), machine = new BlockPos(1713, 64, 0);
        level.setBlock(pos, CobblemonBlocks.CAMPFIRE_POT.defaultBlockState(), 3);
        level.setBlock(stove, BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("cobblefurnies", "stove")).defaultBlockState(), 3);
        level.setBlock(chest, CobblemonBlocks.GILDED_CHEST.defaultBlockState(), 3);
        level.setBlock(machine, BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("simpletms", "tm_machine")).defaultBlockState(), 3);
        // Campfire pot: slots 10-12 are filled from above, the others from the sides; the result (slot 0) leaves below.
        CampfireBlockEntity pot = (CampfireBlockEntity) level.getBlockEntity(pos);
        // Slot 10 refuses the emerald from the north and accepts it from above.
        assertEquals(1, itemHandler(level, pos, Direction.NORTH).insertItem(10, new ItemStack(Items.EMERALD), false).getCount());
        assertTrue(itemHandler(level, pos, Direction.UP).insertItem(10, new ItemStack(Items.EMERALD), false).isEmpty());
        // Slot 3 takes a gold nugget from a side.
        assertTrue(itemHandler(level, pos, Direction.NORTH).insertItem(3, new ItemStack(Items.GOLD_NUGGET), false).isEmpty());
        // The result is put straight into slot 0, since no cooking is run here.
        pot.setItem(0, new ItemStack(Items.MILK_BUCKET));
        // Extracting the result fails from a side and succeeds from below.
        assertTrue(itemHandler(level, pos, Direction.NORTH).extractItem(0, 1, false).isEmpty());
        assertTrue(itemHandler(level, pos, Direction.DOWN).extractItem(0, 1, false).is(Items.MILK_BUCKET));
        // The stove's slot 11 accepts an emerald from above.
        assertTrue(itemHandler(level, stove, Direction.UP).insertItem(11, new ItemStack(Items.EMERALD), false).isEmpty());

        // The emerald inserted from above into the gilded chest lands in the chest's own slot 0.
        assertTrue(itemHandler(level, chest, Direction.UP).insertItem(0, new ItemStack(Items.EMERALD), false).isEmpty());
        assertTrue(((GildedChestBlockEntity) level.getBlockEntity(chest)).getItem(0).is(Items.EMERALD));

        // TM machine: a TM goes in through any slot and comes back out of the move's slot.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("simpletms", "tm_j2d_tackle");
        // The TM item is registered only if the id is not already in the registry, so a second run
        // in one session does not register it twice.
        Item tm = BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id)
                : Registry.register(BuiltInRegistries.ITEM, id, new MoveLearnItem("j2d_tackle", false, new Item.Properties()));
        IItemHandler tms = itemHandler(level, machine, Direction.EAST);
        // Of two TMs inserted, one is taken and one comes back; the emerald is refused outright.
        assertEquals(1, tms.insertItem(0, new ItemStack(tm, 2), false).getCount());
        assertEquals(1, tms.insertItem(0, new ItemStack(Items.EMERALD), false).getCount());
        // The machine stores the TM as a count of 1 under its move name.
        assertEquals(1, ((TMMachineBlockEntity) level.getBlockEntity(machine)).getStoredQuantities().get("j2d_tackle").getTmCount());
        // Extracting from slot 0 returns the TM, and the stored map is then empty.
        assertTrue(tms.extractItem(0, 1, false).is(tm));
        assertTrue(((TMMachineBlockEntity) level.getBlockEntity(machine)).getStoredQuantities().isEmpty());
    }

    private static IItemHandler itemHandler(ServerLevel level, BlockPos pos, Direction side) {
        // The state and block entity are passed as null, so the capability lookup resolves them
        // from the position.
        return Capabilities.ItemHandler.BLOCK.getCapability(level, pos, null, null, side);
    }
}
