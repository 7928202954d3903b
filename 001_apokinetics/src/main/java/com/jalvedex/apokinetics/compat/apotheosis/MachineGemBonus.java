/*
 * Apotheosis gem bonus that ties a gem to one machine gem type and a table of float values per
 * rarity, decoded by CODEC and registered under the "machine" id. Only rarities present in that
 * table are supported. The tooltip value comes from MachineGemEffects.configuredValue, which
 * receives the gem stack and rarity; the table itself is not read when building the tooltip.
 */
package com.jalvedex.apokinetics.compat.apotheosis;

import com.jalvedex.apokinetics.Apokinetics;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.socket.MachineGemEffects;
import com.google.common.base.Preconditions;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemClass;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;

import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class MachineGemBonus extends GemBonus {
    public static final Codec<MachineGemBonus> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            gemClass(),
            Codec.STRING.xmap(s -> MachineGem.valueOf(s.toUpperCase(Locale.ROOT)), MachineGem::id)
                    .fieldOf("machine_gem").forGetter(b -> b.machineGem),
            LootRarity.mapCodec(Codec.FLOAT).fieldOf("values").forGetter(b -> b.values)
    ).apply(inst, MachineGemBonus::new));

    private final MachineGem machineGem;
    private final Map<LootRarity, Float> values;

    public MachineGemBonus(GemClass gemClass, MachineGem machineGem, Map<LootRarity, Float> values) {
        super(Apokinetics.loc("machine"), gemClass);
        this.machineGem = machineGem;
        this.values = values;
    }

    @Override
    public MachineGemBonus validate() {
        // Fails with a NullPointerException naming the missing field when either constructor
        // argument was null.
        Preconditions.checkNotNull(this.machineGem, "Machine gem type may not be null");
        Preconditions.checkNotNull(this.values, "Machine gem values may not be null");
        return this;
    }

    @Override
    public boolean supports(LootRarity rarity) {
        return this.values.containsKey(rarity);
    }

    @Override
    public int getNumberOfUUIDs() {
        return 0;
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gemStack, LootRarity rarity) {
        double value = MachineGemEffects.configuredValue(this.machineGem, rarity, gemStack);
        // The momentum key takes two arguments, the formatted value and a generator bonus computed
        // from that same value; every other type uses the key bonus.apokinetics.machine.<id> with
        // the formatted value alone.
        if (this.machineGem == MachineGem.MOMENTUM) {
            return Component.m_237110_(
                    "bonus.apokinetics.machine.momentum",
                    MachineGemEffects.formatted(this.machineGem, value),
                    MachineGemEffects.formattedMomentumGeneratorBonus(value));
        }

        return Component.m_237110_(
                "bonus.apokinetics.machine." + this.machineGem.id(),
                MachineGemEffects.formatted(this.machineGem, value));
    }

    @Override
    public Codec<? extends GemBonus> getCodec() {
        return CODEC;
    }
}
