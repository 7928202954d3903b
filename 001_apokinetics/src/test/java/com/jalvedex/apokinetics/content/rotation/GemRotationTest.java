package com.jalvedex.apokinetics.content.rotation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.SocketedGear;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.pylon.KineticPylonEffect;
import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import dev.shadowsoffire.apotheosis.adventure.Adventure;
import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

// Job 3: a gem's rotation level, from the config's thresholds, scales its Apotheosis bonus through the bonus mixins;
// a pylon's quanta adds a gold part to the bonus text. Both through the host: the held item's attributes, the gem's tooltip.
class GemRotationTest {
    @Test
    void rotationLevelScalesSocketedGemBonus() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        // Each threshold adds to the one before: level 1 at 100, level 2 at 100 + 200 = 300, level
        // 3 at 300 + 400 = 700.
        AKConfig.SERVER_SPEC.load(Map.of("rotation.levelThresholds", List.of("Level 1 = 100", "Level 2 = 200", "Level 3 = 400"),
                "rotation.bonusPerLevel", 0.5));
        // The finally block reloads the spec's defaults so later tests don't inherit these
        // thresholds.
        try {
            SocketedGear gear = SocketedGear.make("j1a", 4);
            ItemStack gem = gear.gem();
            Attribute damage = gear.attribute();

            // The player holds the socketed item; the gem's bonus shows in their attribute (base 1).
            ServerPlayer player = game.player();
            // The server player stands where the client's player will stand later, 2.5 blocks from
            // the pylon at z 0.
            player.setPos(150.5, 64, 2.5);
            player.setItemInHand(InteractionHand.MAIN_HAND, gear.item());
            // At level 0 the gem gives its plain bonus of 4.
            assertEquals(4.0, socketedAmount(game, gem, damage), 1e-9);
            gem.getOrCreateTag().putLong("ApokineticsRotation", 299); // as the table leaves it
            // 299 is one short of the 300 that level 2 needs.
            assertEquals(1, GemRotation.level(gem));
            assertEquals(6.0, socketedAmount(game, gem, damage), 1e-9); // 4 x (1 + 1 x 0.5)
            gem.getOrCreateTag().putLong("ApokineticsRotation", 300); // 100 + 200: level 2
            // 4 x (1 + 2 x 0.5) = 8.
            assertEquals(8.0, socketedAmount(game, gem, damage), 1e-9);
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            // One tick after the item leaves the hand, the attribute is back at its base of 1, so
            // no scaled modifier is left behind.
            game.tick(1);
            assertEquals(1.0, player.getAttribute(damage).getValue(), 1e-9);

            // A pylon's quanta (+50%) where the client's player stands: the gem's tooltip shows the quanta part in gold.
            BlockPos pylon = new BlockPos(150, 64, 0);
            game.localPlayer().setPos(150.5, 64, 2.5);
            KineticPylonManager.setEffect(game.client().level, pylon, new KineticPylonEffect(pylon, 24, false, false, true, 0, 0, 0.5, 0, 0, 100));
            List<Component> tooltip;
            // The finally block clears the effect even if building the tooltip throws, so the
            // pylon can't reach other tests.
            try {
                tooltip = gem.getTooltipLines(Item.TooltipContext.of(game.client().level), game.localPlayer(), TooltipFlag.NORMAL);
            } finally {
                KineticPylonManager.setEffect(game.client().level, pylon, null);
            }
            assertEquals("4", SocketedGear.goldQuanta(tooltip)); // 4 x 2 x 1.5 = 12, of which 4 from quanta
        } finally {
            AKConfig.SERVER_SPEC.load(Map.of());
        }
    }

    @Test
    void levelsComeFromValidThresholdEntriesAndStopAtTheLast() throws Exception {
        GameSession.start(Path.of("target/start-test"), System.out);
        // Only "Level 1 = 1_000" and the bare 500 are valid. "junk", 0 and the negative entry are
        // dropped, so there are two levels: 1000, then 1000 + 500 = 1500.
        AKConfig.SERVER_SPEC.load(Map.of("rotation.levelThresholds", List.of("Level 1 = 1_000", 500, "junk", 0, "Level 4 = -5")));
        try {
            assertEquals(2, GemRotation.maxLevel());
            // Levels fall between the running sums: below 1000 is 0, 1000..1499 is 1, and anything
            // from 1500 up stays at the last level, 2.
            assertEquals(0, GemRotation.level(999));
            assertEquals(1, GemRotation.level(1_000));
            assertEquals(1, GemRotation.level(1_499));
            assertEquals(2, GemRotation.level(Long.MAX_VALUE));
            assertEquals(1_500, GemRotation.maximumRotation());
            // 1200 is 200 into level 2's step of 500, with 300 still to go.
            assertEquals("200 / 500", GemRotation.formatProgress(1_200));
            assertEquals(300, GemRotation.remainingForNextLevel(1_200));
            // Once the last threshold is reached, the progress text is "Max Level" instead of a
            // fraction.
            assertEquals("Max Level", GemRotation.formatProgress(1_500));

            ItemStack gem = new ItemStack(Adventure.Items.GEM.get());
            GemItem.setGem(gem, GemRegistry.INSTANCE.getValue(new ResourceLocation("apokinetics", "velocity")));
            // add returns true while the stored rotation changes: 1400 is still below the cap of
            // 1500.
            assertTrue(GemRotation.add(gem, 1_400));
            assertTrue(GemRotation.add(gem, Long.MAX_VALUE)); // clamped to the last threshold, no overflow
            assertEquals(1_500, GemRotation.get(gem));
            // At the cap nothing changes, so add returns false.
            assertFalse(GemRotation.add(gem, 1));

            AKConfig.SERVER_SPEC.load(Map.of("rotation.levelThresholds", List.of(0))); // kept by the spec, no valid level
            assertEquals(100, GemRotation.maxLevel()); // the default 100 levels
            // A list with no valid entry falls back to the default table, not to an empty one.
            assertEquals(1_116, GemRotation.requirementForLevel(1));
        } finally {
            AKConfig.SERVER_SPEC.load(Map.of());
        }
    }

    /** Puts the gem in the held item's socket and ticks: the attribute's rise over its base of 1. */
    private static double socketedAmount(GameSession game, ItemStack gem, Attribute attribute) {
        SocketHelper.setGems(game.player().getMainHandItem(), List.of(gem));
        // The tick lets the held item's attribute modifiers be applied before the value is read.
        game.tick(1);
        return game.player().getAttribute(attribute).getValue() - 1;
    }
}
