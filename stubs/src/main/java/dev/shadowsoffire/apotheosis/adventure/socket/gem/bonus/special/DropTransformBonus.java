// Stand-in for Apotheosis's DropTransformBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special;

import com.mojang.serialization.Codec;
import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemClass;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.placebo.util.StepFunction;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.Optional;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** Breaking a block (of the tag) may turn matching drops into the output item. */
public class DropTransformBonus extends GemBonus {
    protected Optional<TagKey<Block>> tag;
    protected Ingredient inputs;
    protected ItemStack output;
    protected Map<LootRarity, StepFunction> values;
    protected String descKey;

    public DropTransformBonus(GemClass gemClass, Optional<TagKey<Block>> tag, Ingredient inputs, ItemStack output,
                              Map<LootRarity, StepFunction> values, String descKey) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "drop_transform"), gemClass);
        this.tag = tag;
        this.inputs = inputs;
        this.output = output;
        this.values = values;
        this.descKey = descKey;
    }

    @Override
    public void modifyLoot(ItemStack gem, LootRarity rarity, ObjectArrayList<ItemStack> loot, LootContext ctx) {
        BlockState state = ctx.m_78936_(LootContextParams.f_81461_) ? ctx.m_165124_(LootContextParams.f_81461_) : null;
        if (state == null || (tag.isPresent() && !state.is(tag.get()))) return;
        if (ctx.m_230907_().m_188501_() <= values.get(rarity).min()) {
            for (int i = 0; i < loot.size(); i++) {
                ItemStack item = loot.get(i);
                if (inputs.test(item)) {
                    ItemStack out = output.copy();
                    out.setCount(item.getCount());
                    loot.set(i, out);
                }
            }
        }
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        return Component.translatable(descKey, Affix.fmt(values.get(rarity).min() * 100));
    }

    @Override public DropTransformBonus validate() { return this; }
    @Override public boolean supports(LootRarity rarity) { return values.containsKey(rarity); }
    @Override public int getNumberOfUUIDs() { return 0; }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }
}
