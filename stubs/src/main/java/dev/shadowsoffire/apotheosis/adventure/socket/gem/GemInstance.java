// Stand-in for Apotheosis's GemInstance (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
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

/** A gem socketed in an item of a loot category; its bonus for that category does the work. */
public record GemInstance(DynamicHolder<Gem> gem, LootCategory category, ItemStack gemStack, DynamicHolder<LootRarity> rarity) {

    public static GemInstance socketed(ItemStack socketedItem, ItemStack gemStack) {
        return new GemInstance(GemItem.getGem(gemStack), LootCategory.forItem(socketedItem), gemStack, AffixHelper.getRarity(gemStack));
    }

    private Optional<GemBonus> bonus() {
        if (!gem.isBound() || !rarity.isBound()) return Optional.empty();
        return gem.get().getBonus(category).filter(b -> b.supports(rarity.get()));
    }

    public boolean isValid() {
        return bonus().isPresent();
    }

    public void addModifiers(BiConsumer<Attribute, AttributeModifier> map) {
        bonus().ifPresent(b -> b.addModifiers(gemStack, rarity.get(), map));
    }

    /** The bonus line of the gem for the item it sits in; null when the gem gives that item nothing. */
    public Component getSocketBonusTooltip() {
        return bonus().map(b -> b.getSocketBonusTooltip(gemStack, rarity.get())).orElse(null);
    }

    public int getDamageProtection(DamageSource source) {
        return bonus().map(b -> b.getDamageProtection(gemStack, rarity.get(), source)).orElse(0);
    }

    public float getDamageBonus(MobType type) {
        return bonus().map(b -> b.getDamageBonus(gemStack, rarity.get(), type)).orElse(0f);
    }

    public void doPostAttack(LivingEntity user, Entity target) {
        bonus().ifPresent(b -> b.doPostAttack(gemStack, rarity.get(), user, target));
    }

    public void doPostHurt(LivingEntity user, Entity attacker) {
        bonus().ifPresent(b -> b.doPostHurt(gemStack, rarity.get(), user, attacker));
    }

    public void onArrowFired(LivingEntity user, AbstractArrow arrow) {
        bonus().ifPresent(b -> b.onArrowFired(gemStack, rarity.get(), user, arrow));
    }

    public InteractionResult onItemUse(UseOnContext ctx) {
        return bonus().map(b -> b.onItemUse(gemStack, rarity.get(), ctx)).orElse(null);
    }

    public void onArrowImpact(AbstractArrow arrow, HitResult result) {
        bonus().ifPresent(b -> b.onArrowImpact(arrow, rarity.get(), result));
    }

    public float onShieldBlock(LivingEntity entity, DamageSource source, float amount) {
        return bonus().map(b -> b.onShieldBlock(gemStack, rarity.get(), entity, source, amount)).orElse(amount);
    }

    public void onBlockBreak(Player player, LevelAccessor world, BlockPos pos, BlockState state) {
        bonus().ifPresent(b -> b.onBlockBreak(gemStack, rarity.get(), player, world, pos, state));
    }

    public float getDurabilityBonusPercentage(ServerPlayer user) {
        return bonus().map(b -> b.getDurabilityBonusPercentage(gemStack, rarity.get(), user)).orElse(0f);
    }

    public float onHurt(DamageSource src, LivingEntity entity, float amount) {
        return bonus().map(b -> b.onHurt(gemStack, rarity.get(), src, entity, amount)).orElse(amount);
    }

    public void getEnchantmentLevels(Map<Enchantment, Integer> enchantments) {
        bonus().ifPresent(b -> b.getEnchantmentLevels(gemStack, rarity.get(), enchantments));
    }

    public void modifyLoot(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        bonus().ifPresent(b -> b.modifyLoot(gemStack, rarity.get(), loot, ctx));
    }
}
