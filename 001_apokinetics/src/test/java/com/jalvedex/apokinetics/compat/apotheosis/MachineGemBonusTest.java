/*
 * Checks that the velocity gem's first bonus in the gem registry is a machine gem bonus for the
 * machine loot category. It then loads server config overrides and reads the first argument of the
 * bonus line in an epic gem's tooltip, both before and after giving the gem rotation. A momentum
 * gem's line is checked for its level text and its argument count. The finally block loads an
 * empty map, which runs even when an assertion fails.
 */
package com.jalvedex.apokinetics.compat.apotheosis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.registry.AKRegistries;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;
import java.nio.file.Path;
import java.util.Map;
import net.minecraft.client.main.GameSession;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

// Job 13: the apokinetics:machine gem bonus comes from the gem data and describes the configured effect in the gem's tooltip.
class MachineGemBonusTest {
    @Test
    void decodedFromGemDataAndDescribedInTooltip() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        GemBonus bonus = GemRegistry.INSTANCE.getValue(new ResourceLocation("apokinetics", "velocity")).getBonuses().get(0);
        assertInstanceOf(MachineGemBonus.class, bonus);
        assertTrue(bonus.getGemClass().contains(AKRegistries.MACHINE_LOOT_CATEGORY));
        LootRarity epic = RarityRegistry.INSTANCE.getValue(new ResourceLocation("apotheosis", "epic"));
        // These values explain the results below. 0.3 shows as +30% with no rotation, and at
        // rotation level 1 the value becomes 0.3 × (1 + 0.5) = 0.45, shown as +45%.
        AKConfig.SERVER_SPEC.load(Map.of("gems.velocity.values.normal", 0.3, "rotation.bonusPerLevel", 0.5));
        try {
            ItemStack gem = ApotheosisGemCompat.machineGemStack(MachineGem.VELOCITY, epic);
            assertEquals("+30%", bonusLine(game, gem, "bonus.apokinetics.machine.velocity").getArgs()[0]); // epic: the 4th tier
            gem.getOrCreateTag().putLong("ApokineticsRotation", 1_116); // level 1 of the default thresholds
            assertEquals("+45%", bonusLine(game, gem, "bonus.apokinetics.machine.velocity").getArgs()[0]);

            ItemStack momentum = ApotheosisGemCompat.machineGemStack(MachineGem.MOMENTUM, epic);
            Object[] args = bonusLine(game, momentum, "bonus.apokinetics.machine.momentum").getArgs();
            assertEquals("Level 4", args[0]);
            assertEquals(2, args.length); // with the generator bonus
        } finally {
            AKConfig.SERVER_SPEC.load(Map.of());
        }
    }

    /**
     * Builds the tooltip in the client level's context with the local player, then returns the
     * first translatable line whose key matches. If there is none, the test fails and shows the
     * gem's tag.
     */
    private static TranslatableContents bonusLine(GameSession game, ItemStack gem, String key) {
        for (Component line : gem.getTooltipLines(Item.TooltipContext.of(game.client().level), game.localPlayer(), TooltipFlag.NORMAL)) {
            if (line.getContents() instanceof TranslatableContents text && text.getKey().equals(key)) return text;
        }
        throw new AssertionError("No " + key + " line in the tooltip of " + gem.getTag());
    }
}
