/*
 * Checks the rules that machine sockets depend on. It covers which block states take which gems
 * and how many sockets each has, how several socketed gems fold into one bonus, and the edge cases
 * of the chance-combining and clamping helpers. It also covers fuel-tick scaling and how socket
 * data is saved, reloaded, and either attached to a block's drops or spilled from them. Each test
 * that touches game content first starts its own game session under target/start-test, while the
 * pure math test does not. Gem stacks come from the Apotheosis compat layer at a chosen rarity,
 * and ItemStack.EMPTY marks an empty socket in socket data.
 */
package com.jalvedex.apokinetics.content.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.simibubi.create.AllBlocks;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

// Rules the socket jobs rest on: which machines take which gems and how many, how socketed gems combine and are
// clamped, and how socket data rides on drops. Block area x 230..239.
class MachineGemRulesTest {

    @Test
    void compatibilityAndActiveSocketCounts() throws Exception {
        // A game session is needed so that Create's block states and the mod's config values exist
        // before they are queried.
        GameSession.start(Path.of("target/start-test"), System.out);
        BlockState drill = AllBlocks.MECHANICAL_DRILL.getDefaultState();
        BlockState stone = Blocks.STONE.defaultBlockState();
        // A drill is socketable and plain stone is not, so every later check has one positive case
        // and one negative case.
        assertTrue(MachineCompatibility.isSocketable(drill));
        assertFalse(MachineCompatibility.isSocketable(stone));
        // The drill's allowed set is exactly these four gems, so FLOWING, which is absent from it,
        // is rejected just below.
        assertEquals(EnumSet.of(MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.YIELDING, MachineGem.RUPTURE),
                MachineCompatibility.allowedGems(drill));
        assertFalse(MachineCompatibility.accepts(drill, MachineGem.FLOWING));
        // Stone rejects every gem, even one that drills accept, because it is not socketable at
        // all.
        assertFalse(MachineCompatibility.accepts(stone, MachineGem.VELOCITY));
        // Four active sockets for the drill also fixes how many socket slots the menu test expects
        // to find.
        assertEquals(4, MachineSocketContainer.activeSocketCount(drill));
        // Seventeen valve handles are listed once, under one name.
        assertEquals(1, MachineCompatibility.compatibleMachineNames(MachineGem.MOMENTUM).stream().filter("Valve Handles"::equals).count());
        // Display names group the machines, so a gem's compatible list holds readable names rather
        // than one entry per block.
        assertTrue(MachineCompatibility.compatibleMachineNames(MachineGem.RUPTURE).contains("Mechanical Drill"));
    }

    @Test
    void socketedGemsCombineAndClamp() throws Exception {
        GameSession.start(Path.of("target/start-test"), System.out);
        BlockState drill = AllBlocks.MECHANICAL_DRILL.getDefaultState();
        BlockState press = AllBlocks.MECHANICAL_PRESS.getDefaultState();
        // Level 1 and level 6 give the lowest and highest rarities used here, so the sums mix two
        // different gem values.
        LootRarity common = ApotheosisGemCompat.rarityForLevel(1), ancient = ApotheosisGemCompat.rarityForLevel(6);

        // Plain gems add up; a gem the machine does not take counts for nothing.
        MachineSocketData speed = data(gem(MachineGem.VELOCITY, common), gem(MachineGem.VELOCITY, ancient), gem(MachineGem.FLOWING, ancient));
        // The expected sum leaves out the FLOWING gem: the drill does not accept it, so it adds
        // nothing to the VELOCITY total.
        assertEquals(AKConfig.gemValue(MachineGem.VELOCITY, common) + AKConfig.gemValue(MachineGem.VELOCITY, ancient),
                MachineGemEffects.bonus(drill, speed, MachineGem.VELOCITY), 1.0E-9);
        // Asking for FLOWING on a drill gives 0 even though a FLOWING gem sits in the data.
        assertEquals(0, MachineGemEffects.bonus(drill, speed, MachineGem.FLOWING));

        // Chance gems stack with diminishing returns under their ceiling.
        ItemStack precision = gem(MachineGem.PRECISION, ancient);
        // Each PRECISION gem counts as a fraction of the ceiling, and each extra gem closes part
        // of the remaining gap rather than adding linearly.
        double ceiling = AKConfig.gemMaximum(MachineGem.PRECISION);
        double ratio = AKConfig.gemValue(MachineGem.PRECISION, ancient) / ceiling;
        double combined = MachineGemEffects.bonus(press, data(precision, precision, precision, precision), MachineGem.PRECISION);
        // For n gems of ratio r, the expected result is ceiling × (1 − (1 − r)^n). With r = 0.5,
        // four gems would reach 15/16 of the ceiling, which is still below it.
        assertEquals(ceiling * (1 - Math.pow(1 - ratio, 4)), combined, 1.0E-9);
        assertTrue(combined < ceiling);
        // The 0.675 matches the same formula with a ceiling of 0.9: each 0.45 is a ratio of 0.5,
        // and 0.9 × (1 − 0.5²) = 0.675.
        assertEquals(0.675, MachineGemEffects.combineFinalBonuses(MachineGem.PRECISION, List.of(0.45, 0.45)), 1.0E-9);
        // VELOCITY bonuses simply add, and a null entry is skipped: 0.2 + 0.3 = 0.5.
        assertEquals(0.5, MachineGemEffects.combineFinalBonuses(MachineGem.VELOCITY, Arrays.asList(0.2, null, 0.3)), 1.0E-9);

        // Recipe-level gems are not plain bonuses; the Momentum generator bonus is capped.
        assertEquals(0, MachineGemEffects.bonus(drill, data(gem(MachineGem.MOMENTUM, ancient)), MachineGem.MOMENTUM));
        // A huge input saturates at the configured maximum instead of growing without bound.
        assertEquals(AKConfig.MOMENTUM_GENERATOR_MAXIMUM_BONUS.get(), MachineGemEffects.momentumGeneratorBonus(1.0E12), 1.0E-9);
        // NaN input gives 0 rather than spreading NaN into the generator's output.
        assertEquals(0, MachineGemEffects.momentumGeneratorBonus(Double.NaN));
    }

    @Test
    void chanceMathEdges() {
        // Each 0.25 is a ratio of 0.5 against the 0.5 ceiling: 0.5 × (1 − 0.5²) = 0.375.
        assertEquals(0.375, GemChanceMath.combineContributions(List.of(0.25, 0.25), 0, 0.5, 1), 1.0E-9);
        // The floor lifts only real contributions; nothing positive gives 0.
        assertEquals(0, GemChanceMath.combineContributions(Arrays.asList(0.0, -1.0, Double.NaN, null), 0.2, 0.5, 1));
        // A single 0.01 is lifted to the 0.2 floor because it is a real positive contribution.
        assertEquals(0.2, GemChanceMath.combineContributions(List.of(0.01), 0.2, 0.5, 1), 1.0E-9);
        // 0.7 is above the 0.5 ceiling, and a NaN fourth argument still gives exactly the ceiling.
        assertEquals(0.5, GemChanceMath.combineContributions(List.of(0.7), 0, 0.5, Double.NaN), 1.0E-9);
        // A ceiling of 0 makes every combination 0, whatever the contributions are.
        assertEquals(0, GemChanceMath.combineContributions(List.of(0.7), 0, 0, 1));
        // With the bounds passed as 3 and 1, a value of 5 comes back as 3.
        assertEquals(3, GemChanceMath.clamp(5, 3, 1));
        // NaN maps to 0 rather than to either bound.
        assertEquals(0, GemChanceMath.clamp(Double.NaN, -1, 1));
    }

    @Test
    void blazeBurnerFuelTicksScaleAndSaturate() throws Exception {
        GameSession.start(Path.of("target/start-test"), System.out);
        // The multiplier grows linearly with the bonus: for 0.5 it is 1 + 0.5 × the configured
        // efficiency scale.
        double multiplier = MachineGemRuntime.ignitionFuelMultiplier(0.5);
        assertEquals(1 + 0.5 * AKConfig.IGNITION_FUEL_EFFICIENCY_SCALE.get(), multiplier, 1.0E-9);
        // The 1e-9 is subtracted before rounding up so that a product landing a hair above a whole
        // number does not gain an extra tick.
        assertEquals((int) Math.ceil(200 * multiplier - 1.0E-9), MachineGemRuntime.extendFuelTicks(200, 0.5));
        // Going from multiplier 1.5 back to 1.0 rescales 100 ticks to 100 × 1.0 / 1.5 = 66.67,
        // which is truncated to 66.
        assertEquals(66, MachineGemRuntime.rescaleFuelTicks(100, 1.5, 1.0));
        // Going the other way, 100 × 1.5 / 1.0 = 150.
        assertEquals(150, MachineGemRuntime.rescaleFuelTicks(100, 1.0, 1.5));
        // Adding past Integer.MAX_VALUE stops at the maximum instead of wrapping to a negative
        // tick count.
        assertEquals(Integer.MAX_VALUE, MachineGemRuntime.saturatingAddFuelTicks(Integer.MAX_VALUE, 5));
    }

    @Test
    void socketDataRidesOnDropsOrFallsOutLoose() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        BlockPos pos = new BlockPos(231, 64, 0);
        // Flag 3 places the drill with block updates, which gives it a real block entity to store
        // sockets on.
        game.level().setBlock(pos, AllBlocks.MECHANICAL_DRILL.getDefaultState(), 3);
        BlockEntity drill = game.level().getBlockEntity(pos);
        ItemStack gem = gem(MachineGem.RUPTURE, null);
        // Sockets 0 and 1 are left empty on purpose, so the reload check can show that the gem
        // keeps its index 2.
        MachineSocketStorage.set(drill, data(ItemStack.EMPTY, ItemStack.EMPTY, gem));

        // Empty sockets keep their places through a save and load.
        MachineSocketData reloaded = MachineSocketData.load(MachineSocketStorage.getExisting(drill).save());
        // The list size stays 3: the empty slots are kept and not compacted away.
        assertEquals(3, reloaded.gems().size());
        assertTrue(ItemStack.isSameItemSameTags(gem, reloaded.gems().get(2)));

        // From a stack of two machines one item is split off to carry the gems.
        List<ItemStack> drops = MachineSocketItemData.saveToDrops(List.of(AllBlocks.MECHANICAL_DRILL.asStack().copyWithCount(2)),
                drill.getBlockState(), drill, game.level().registryAccess());
        assertEquals(2, drops.size());
        // The first drop is the remaining single drill with no socket data; the split-off carrier
        // comes after it.
        assertEquals(1, drops.get(0).getCount());
        assertFalse(MachineSocketItemData.hasSockets(drops.get(0), game.level().registryAccess()));
        assertTrue(MachineSocketItemData.hasSockets(drops.get(1), game.level().registryAccess()));

        // With no machine item among the drops the gems fall out loose.
        List<ItemStack> loose = MachineSocketItemData.saveToDrops(List.of(new ItemStack(Blocks.STONE)), drill.getBlockState(), drill,
                game.level().registryAccess());
        // Only the gem is added next to the stone: the two ItemStack.EMPTY sockets produce no
        // drops.
        assertEquals(2, loose.size());
        assertTrue(ItemStack.isSameItemSameTags(gem, loose.get(1)));

        List<ItemStack> untouched = List.of(new ItemStack(Blocks.STONE));
        MachineSocketStorage.clear(drill);
        // With the sockets cleared there is nothing to save, so the very same list object is
        // returned unchanged.
        assertSame(untouched, MachineSocketItemData.saveToDrops(untouched, drill.getBlockState(), drill, game.level().registryAccess()));
    }

    private static ItemStack gem(MachineGem gem, LootRarity rarity) {
        // A null rarity is passed through as it is, and one test relies on that.
        return ApotheosisGemCompat.machineGemStack(gem, rarity);
    }

    private static MachineSocketData data(ItemStack... gems) {
        // List.of rejects null elements, so empty sockets must be given as ItemStack.EMPTY.
        return new MachineSocketData(List.of(gems));
    }
}
