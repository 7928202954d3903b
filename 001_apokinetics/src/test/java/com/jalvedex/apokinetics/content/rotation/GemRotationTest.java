package com.jalvedex.apokinetics.content.rotation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.pylon.KineticPylonEffect;
import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import dev.shadowsoffire.apotheosis.adventure.Adventure;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemClass;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.AttributeBonus;
import dev.shadowsoffire.placebo.util.StepFunction;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.ChatFormatting;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

// Job 3: a gem's rotation level, from the config's thresholds, scales its Apotheosis bonus through the bonus mixins;
// a pylon's quanta adds a gold part to the bonus text.
class GemRotationTest {
    @Test
    void rotationLevelScalesSocketedGemBonus() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        AKConfig.SERVER_SPEC.load(Map.of("rotation.levelThresholds", List.of("Level 1 = 100", "Level 2 = 200", "Level 3 = 400"),
                "rotation.bonusPerLevel", 0.5));
        try {
            LootRarity epic = RarityRegistry.INSTANCE.getValue(new ResourceLocation("apotheosis", "epic"));
            LootCategory gear = LootCategory.register(LootCategory.NONE, "j1a_gear",
                    s -> s.getTag() != null && s.getTag().getBoolean("J1aGear"), new EquipmentSlot[0]);
            Gem ruby = new Gem(List.of(new AttributeBonus(new GemClass("gear", Set.of(gear)),
                    new Attribute("attribute.name.generic.attack_damage", 1), AttributeModifier.Operation.ADDITION,
                    Map.of(epic, StepFunction.constant(4)))));
            GemRegistry.INSTANCE.register(new ResourceLocation("j1a", "ruby"), ruby);
            ItemStack gem = new ItemStack(Adventure.Items.GEM.get());
            GemItem.setGem(gem, ruby);
            AffixHelper.setRarity(gem, epic);
            ItemStack sword = new ItemStack(Items.IRON_INGOT);
            sword.getOrCreateTag().putBoolean("J1aGear", true);
            SocketHelper.setSockets(sword, 1);

            assertEquals(4.0, socketedAmount(sword, gem), 1e-9);
            gem.getOrCreateTag().putLong("ApokineticsRotation", 299); // as the table leaves it
            assertEquals(1, GemRotation.level(gem));
            assertEquals(6.0, socketedAmount(sword, gem), 1e-9); // 4 x (1 + 1 x 0.5)
            gem.getOrCreateTag().putLong("ApokineticsRotation", 300); // 100 + 200: level 2
            assertEquals(8.0, socketedAmount(sword, gem), 1e-9);

            // A pylon's quanta (+50%) over the gem's owner: the tooltip shows the quanta part in gold.
            ServerPlayer player = game.player();
            BlockPos pylon = new BlockPos(150, 64, 0);
            player.setPos(150.5, 64, 2.5);
            KineticPylonManager.setEffect(game.level(), pylon, new KineticPylonEffect(pylon, 24, false, false, true, 0, 0, 0.5, 0, 0, 100));
            KineticPylonManager.pushGemOwner(player); // as the socket tooltip renderer does while it draws
            Component tooltip;
            try {
                tooltip = ruby.getBonuses().get(0).getSocketBonusTooltip(gem, epic);
            } finally {
                KineticPylonManager.popGemOwner(player);
                KineticPylonManager.setEffect(game.level(), pylon, null);
            }
            Component quanta = tooltip.getSiblings().get(tooltip.getSiblings().size() - 1);
            assertEquals(TextColor.fromRgb(ChatFormatting.GOLD.getColor()), quanta.getStyle().getColor());
            TranslatableContents text = (TranslatableContents) quanta.getContents();
            assertEquals("tooltip.apokinetics.kinetic_pylon.quanta_inline.value", text.getKey());
            assertEquals("4", text.getArgs()[0]); // 4 x 2 x 1.5 = 12, of which 4 from quanta
        } finally {
            AKConfig.SERVER_SPEC.load(Map.of());
        }
    }

    @Test
    void levelsComeFromValidThresholdEntriesAndStopAtTheLast() throws Exception {
        GameSession.start(Path.of("target/start-test"), System.out);
        AKConfig.SERVER_SPEC.load(Map.of("rotation.levelThresholds", List.of("Level 1 = 1_000", 500, "junk", 0, "Level 4 = -5")));
        try {
            assertEquals(2, GemRotation.maxLevel());
            assertEquals(0, GemRotation.level(999));
            assertEquals(1, GemRotation.level(1_000));
            assertEquals(1, GemRotation.level(1_499));
            assertEquals(2, GemRotation.level(Long.MAX_VALUE));
            assertEquals(1_500, GemRotation.maximumRotation());
            assertEquals("200 / 500", GemRotation.formatProgress(1_200));
            assertEquals(300, GemRotation.remainingForNextLevel(1_200));
            assertEquals("Max Level", GemRotation.formatProgress(1_500));

            ItemStack gem = new ItemStack(Adventure.Items.GEM.get());
            GemItem.setGem(gem, GemRegistry.INSTANCE.getValue(new ResourceLocation("apokinetics", "velocity")));
            assertTrue(GemRotation.add(gem, 1_400));
            assertTrue(GemRotation.add(gem, Long.MAX_VALUE)); // clamped to the last threshold, no overflow
            assertEquals(1_500, GemRotation.get(gem));
            assertFalse(GemRotation.add(gem, 1));

            AKConfig.SERVER_SPEC.load(Map.of("rotation.levelThresholds", List.of(0))); // kept by the spec, no valid level
            assertEquals(100, GemRotation.maxLevel()); // the default 100 levels
            assertEquals(1_116, GemRotation.requirementForLevel(1));
        } finally {
            AKConfig.SERVER_SPEC.load(Map.of());
        }
    }

    private static double socketedAmount(ItemStack sword, ItemStack gem) {
        SocketHelper.setGems(sword, List.of(gem));
        List<AttributeModifier> modifiers = new ArrayList<>();
        SocketHelper.getGems(sword).get(0).addModifiers((attribute, modifier) -> modifiers.add(modifier));
        return modifiers.get(0).getAmount();
    }
}
