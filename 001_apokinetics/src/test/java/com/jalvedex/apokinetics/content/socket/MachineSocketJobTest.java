/*
 * Runs the socket features end to end in a live game session. A helper simulates the player: it
 * gives them the Apokinetic wrench, places gems in the inventory, right-clicks a machine, and
 * shift-clicks each gem into the socket menu that opens. The tests then check what the saved
 * sockets do: persistence through breaking and placing a drill, a faster drill, contact damage
 * from a spinning drill, and extra mob drops from a crusher. A second helper builds a drill driven
 * by a creative motor, and each test uses its own x coordinates so the machines do not touch.
 */
package com.jalvedex.apokinetics.content.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// Jobs 4, 5 and 18: sockets on a Create machine through the wrench and its menu, a socketed gem changing a running
// machine, Rupture contact damage; Yielding on the crusher's mob drops. Block area x 200..249.
class MachineSocketJobTest {

    @Test
    void wrenchOpensSocketsGemsAreSavedAndTravelWithTheMachine() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        BlockPos pos = new BlockPos(201, 64, 0);
        // Facing east points the drill away from the player, who the helper places on the south
        // side.
        level.setBlock(pos, AllBlocks.MECHANICAL_DRILL.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.EAST), 3);

        ItemStack velocity = ApotheosisGemCompat.machineGemStack(MachineGem.VELOCITY, null);
        // FLOWING is chosen because the drill does not accept it, so its shift-click must fail.
        ItemStack flowing = ApotheosisGemCompat.machineGemStack(MachineGem.FLOWING, null); // not for drills
        MachineSocketMenu menu = socket(game, pos, velocity, flowing);
        assertInstanceOf(MachineSocketScreen.class, game.client().screen);
        // The menu reports the drill's four sockets, the same count the rules test gets from the
        // block state.
        assertEquals(4, menu.activeSocketCount());
        assertTrue(ItemStack.isSameItemSameTags(velocity, menu.getSlot(0).getItem()));
        // The second gem did not land in socket 1, which shows the menu rejects a gem the machine
        // does not take.
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        // Inventory slot 10 is where the helper put the second gem (9 + 1).
        assertTrue(ItemStack.isSameItemSameTags(flowing, player.getInventory().getItem(10))); // stayed in the inventory
        // Slot 10 is emptied so that the rejected FLOWING gem does not stay in the player's
        // inventory for the rest of the test.
        player.getInventory().setItem(10, ItemStack.EMPTY);

        // Reading the block entity shows that the menu's click wrote straight into the stored
        // socket data.
        MachineSocketData saved = MachineSocketStorage.getExisting(level.getBlockEntity(pos));
        assertTrue(ItemStack.isSameItemSameTags(velocity, saved.gems().get(0)));

        player.closeContainer();
        player.setShiftKeyDown(true); // a sneaking click is the plain Create wrench's, not the sockets'
        // This sneaking right-click is not expected to open the socket menu, as checked next.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        player.setShiftKeyDown(false);
        assertFalse(player.containerMenu instanceof MachineSocketMenu);
        assertTrue(player.gameMode.destroyBlock(pos));
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1));
        // Only one item entity drops: the gems go with the machine rather than falling out loose.
        assertEquals(1, drops.size());
        ItemStack machine = drops.get(0).getItem();
        assertTrue(MachineSocketItemData.hasSockets(machine, level.registryAccess()));

        // The dropped drill, which carries the socket data, is placed back by using it on the same
        // spot.
        player.setItemInHand(InteractionHand.MAIN_HAND, machine);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        MachineSocketData restored = MachineSocketStorage.getExisting(level.getBlockEntity(pos));
        // The block placed from that item gets its gems back in their original sockets.
        assertTrue(ItemStack.isSameItemSameTags(velocity, restored.gems().get(0)));
    }

    @Test
    void velocityGemSpeedsDrillDrivenByCreativeMotor() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        BlockPos drillPos = spinningDrill(game, new BlockPos(211, 64, 0));
        KineticBlockEntity drill = (KineticBlockEntity) game.level().getBlockEntity(drillPos);
        // Before any gem, the drill turns at the motor's 16 RPM.
        assertEquals(16F, drill.getSpeed());

        ItemStack gem = ApotheosisGemCompat.machineGemStack(MachineGem.VELOCITY, null);
        socket(game, drillPos, gem);
        game.player().closeContainer();
        // One tick lets the socketed gem's effect reach the running drill.
        game.tick(1);
        double bonus = AKConfig.gemValue(MachineGem.VELOCITY, ApotheosisGemCompat.getRarity(gem));
        assertTrue(bonus > 0);
        // The drill's own speed is scaled by (1 + bonus), so a bonus of 0.25 would give 20 RPM.
        assertEquals(16F * (1 + bonus), drill.getSpeed(), 1.0E-4);
        assertEquals(16F, drill.getTheoreticalSpeed()); // the network's speed is left alone
    }

    @Test
    void ruptureGemHurtsEntitiesTouchingSpinningMachine() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        // Two identical drills are built four blocks apart, one without a gem and one with a gem,
        // so the blade damage can be measured on the plain one.
        BlockPos plainDrill = spinningDrill(game, new BlockPos(221, 64, 0));
        BlockPos gemDrill = spinningDrill(game, new BlockPos(225, 64, 0));
        ItemStack gem = ApotheosisGemCompat.machineGemStack(MachineGem.RUPTURE, null);
        socket(game, gemDrill, gem);
        game.player().closeContainer();

        // A pig stands inside each drill, and the damage each takes is compared.
        Mob plainPig = pigIn(game, plainDrill), gemPig = pigIn(game, gemDrill);
        game.tick(1); // the host's entity tick: the mod's contact check, then the blade of the drill the pig stands in
        // The plain pig's health loss is the drill blade's damage on its own.
        float blade = plainPig.getMaxHealth() - plainPig.getHealth();
        assertTrue(blade > 0);
        // Expected damage is (configured base contact damage + blade damage) × (1 + Rupture
        // bonus).
        double expected = (AKConfig.RUPTURE_BASE_CONTACT_DAMAGE.get() + blade)
                * (1 + AKConfig.gemValue(MachineGem.RUPTURE, ApotheosisGemCompat.getRarity(gem)));
        assertEquals(gemPig.getMaxHealth() - expected, gemPig.getHealth(), 1.0E-4);
    }

    private static Mob pigIn(GameSession game, BlockPos pos) {
        // The pig is centred on the block so that it overlaps the drill's space.
        Mob pig = EntityType.PIG.create(game.level());
        pig.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        game.level().addFreshEntity(pig);
        return pig;
    }

    @Test
    void yieldingCrusherAddsCopiesToCrushedMobDrops() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        BlockPos controllerPos = new BlockPos(241, 64, 0);
        // The controller sits between the two wheels, and the crushed mob's drops land on the
        // stone below it.
        level.setBlock(controllerPos, AllBlocks.CRUSHING_WHEEL_CONTROLLER.getDefaultState(), 3);
        level.setBlock(controllerPos.below(), Blocks.STONE.defaultBlockState(), 3); // the drops land on it
        for (BlockPos wheel : List.of(controllerPos.west(), controllerPos.east())) {
            // Wheels on the Z axis, each driven by a south-facing motor on its north side, turn
            // and pull entities between them.
            level.setBlock(wheel, AllBlocks.CRUSHING_WHEEL.getDefaultState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.Z), 3);
            level.setBlock(wheel.north(), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.SOUTH), 3);
        }
        // Two ticks let the kinetic network spread speed to both wheels before anything is
        // socketed.
        game.tick(2);
        ItemStack gem = ApotheosisGemCompat.machineGemStack(MachineGem.YIELDING, ApotheosisGemCompat.rarityForLevel(6));
        // Four rarity-6 gems go into the west wheel, but the bonus is read through the controller,
        // which must look it up from the wheels.
        socket(game, controllerPos.west(), gem, gem, gem, gem);
        game.player().closeContainer();
        BlockEntity controller = level.getBlockEntity(controllerPos);
        double yielding = MachineGemRuntime.crusherBonus(controller, MachineGem.YIELDING);
        // A Yielding bonus of at least 1 guarantees at least one extra copy of each drop.
        assertTrue(yielding >= 1);

        Mob pig = EntityType.PIG.create(level);
        pig.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.SLIME_BALL));
        // The guaranteed slime ball gives exactly one base drop, so the extra copies can be
        // counted.
        pig.setGuaranteedDrop(EquipmentSlot.MAINHAND);
        pig.setPos(controllerPos.getX() + 0.5, controllerPos.getY(), controllerPos.getZ() + 0.5);
        level.addFreshEntity(pig);
        game.tick(100); // crushed between the turning wheels
        // The pig being removed confirms that the wheels killed it before the drops are counted.
        assertTrue(pig.isRemoved());
        int dropped = level.getEntitiesOfClass(ItemEntity.class, new AABB(controllerPos).inflate(1)).stream()
                .mapToInt(item -> item.getItem().getCount()).sum();
        // With a bonus of y, the count lies between 1 + floor(y) and 1 + ceil(y): for y = 1.4 that
        // is 2 or 3, so a fractional part may add one more copy.
        assertTrue(dropped >= 1 + (int) yielding && dropped <= 1 + (int) Math.ceil(yielding), "dropped " + dropped);
    }

    /** A creative motor (16 RPM) driving a drill east of it; returns the drill's position. */
    private static BlockPos spinningDrill(GameSession game, BlockPos motorPos) {
        BlockPos drillPos = motorPos.east();
        // The motor faces east into the drill, which also faces east, so the drill is driven along
        // its own axis.
        game.level().setBlock(motorPos, AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.EAST), 3);
        game.level().setBlock(drillPos, AllBlocks.MECHANICAL_DRILL.getDefaultState().setValue(DirectionalKineticBlock.FACING, Direction.EAST), 3);
        // Two ticks let the motor's speed reach the drill before the caller reads it.
        game.tick(2);
        return drillPos;
    }

    /** The player walks up, right-clicks the machine with the wrench and shift-clicks each gem from the inventory. */
    private static MachineSocketMenu socket(GameSession game, BlockPos pos, ItemStack... gems) {
        ServerPlayer player = game.player();
        // The player stands 2.5 blocks south of the centre of the block, close enough to use it.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 2.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AKRegistries.APOKINETIC_WRENCH.get()));
        // Inventory slots 9 and up are the main inventory, so the gems stay clear of the hotbar
        // slot that holds the wrench.
        for (int i = 0; i < gems.length; i++) player.getInventory().setItem(9 + i, gems[i].copy());
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // One tick lets the menu and its screen open before they are looked up.
        game.tick(1);
        MachineSocketMenu menu = assertInstanceOf(MachineSocketMenu.class, player.containerMenu);
        // The clicks assume the player's main inventory starts at menu slot 4, after the socket
        // slots, so inventory slot 9 + i is menu slot 4 + i.
        for (int i = 0; i < gems.length; i++) menu.clicked(4 + i, 0, ClickType.QUICK_MOVE, player);
        return menu;
    }
}
