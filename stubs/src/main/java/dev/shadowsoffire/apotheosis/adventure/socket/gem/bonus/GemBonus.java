// Stand-in for Apotheosis's GemBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemClass;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.placebo.codec.CodecMap;
import dev.shadowsoffire.placebo.codec.CodecProvider;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.HitResult;

/** One effect a gem gives to items of its gem class; hooks do nothing unless a bonus type overrides them. */
public abstract class GemBonus implements CodecProvider<GemBonus> {
    /** Bonus types by id, read from the "type" key of gem data. */
    public static final CodecMap<GemBonus> CODEC = new CodecMap<>("Gem Bonus");

    protected final ResourceLocation id;
    protected final GemClass gemClass;

    public GemBonus(ResourceLocation id, GemClass gemClass) {
        this.id = id;
        this.gemClass = gemClass;
    }

    protected static <T extends GemBonus> RecordCodecBuilder<T, GemClass> gemClass() {
        return GemClass.CODEC.fieldOf("gem_class").forGetter(GemBonus::getGemClass);
    }

    public ResourceLocation getId() { return id; }
    public GemClass getGemClass() { return gemClass; }

    public abstract Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity);
    public abstract GemBonus validate();
    public abstract boolean supports(LootRarity rarity);
    public abstract int getNumberOfUUIDs();

    @Override
    public abstract Codec<? extends GemBonus> getCodec();

    public void addModifiers(ItemStack gem, LootRarity rarity, BiConsumer<Attribute, AttributeModifier> map) {}
    public int getDamageProtection(ItemStack gem, LootRarity rarity, DamageSource source) { return 0; }
    public float getDamageBonus(ItemStack gem, LootRarity rarity, MobType creatureType) { return 0; }
    public void doPostAttack(ItemStack gem, LootRarity rarity, LivingEntity user, Entity target) {}
    public void doPostHurt(ItemStack gem, LootRarity rarity, LivingEntity user, Entity attacker) {}
    public void onArrowFired(ItemStack gem, LootRarity rarity, LivingEntity user, AbstractArrow arrow) {}
    public InteractionResult onItemUse(ItemStack gem, LootRarity rarity, UseOnContext ctx) { return null; }
    public void onArrowImpact(AbstractArrow arrow, LootRarity rarity, HitResult result) {}
    public float onShieldBlock(ItemStack gem, LootRarity rarity, LivingEntity entity, DamageSource source, float amount) { return amount; }
    public void onBlockBreak(ItemStack gem, LootRarity rarity, Player player, LevelAccessor world, BlockPos pos, BlockState state) {}
    public float getDurabilityBonusPercentage(ItemStack gem, LootRarity rarity, ServerPlayer user) { return 0; }
    public float onHurt(ItemStack gem, LootRarity rarity, DamageSource src, LivingEntity entity, float amount) { return amount; }
    public void getEnchantmentLevels(ItemStack gem, LootRarity rarity, Map<Enchantment, Integer> enchantments) {}
    public void modifyLoot(ItemStack gem, LootRarity rarity, ObjectArrayList<ItemStack> loot, LootContext ctx) {}

    /** Id of this bonus's cooldown for the given gem. */
    protected ResourceLocation getCooldownId(ItemStack gem) {
        ResourceLocation gemId = GemItem.getGem(gem).getId();
        return ResourceLocation.fromNamespaceAndPath(gemId.getNamespace(), gemId.getPath() + "_" + gemClass.key() + "_cooldown");
    }
}
