/*
 * Intercepts each offer WanderingTrader.updateTrades adds to the trader's list and adds a copy
 * instead. In the copy, emerald costs and emerald results become the token stack
 * MonUtil.convertEmeraldToTokens returns for that count. Other items and the trade counters stay
 * as they were.
 */
package net.welsafen.allthemons.mixin;

import java.util.Optional;

import net.welsafen.allthemons.util.MonUtil;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(WanderingTrader.class)
public class MixinWanderingVillager
{
    @Redirect(method = "updateTrades", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/trading/MerchantOffers;add(Ljava/lang/Object;)Z"))
    private boolean replaceEmeraldsWithTokensInTrades(MerchantOffers instance, Object o) {
        MerchantOffer offer = (MerchantOffer) o;
        // For example, an offer with an emerald first cost and a non-emerald second cost converts
        // both counts, but only cost A is replaced and the converted cost B is dropped.
        ItemStack costA = MonUtil.convertEmeraldToTokens(offer.getItemCostA().itemStack().getCount());
        ItemStack costB =
                offer.getItemCostB().isPresent()
                ? MonUtil.convertEmeraldToTokens(offer.getItemCostB().get().itemStack().getCount())
                : ItemStack.EMPTY;
        ItemStack result = MonUtil.convertEmeraldToTokens(offer.getResult().getCount());

        // Each replaced slot keeps only the item and count of the token stack. Uses, max uses, xp,
        // price multiplier and demand are copied, so the trade changes only in its currency.
        instance.add(new MerchantOffer(
                offer.getItemCostA().itemStack().is(Items.EMERALD) ?
                        new ItemCost(costA.getItem(), costA.getCount())
                        : offer.getItemCostA(),
                offer.getItemCostB().isPresent() && offer.getItemCostB().get().itemStack().is(Items.EMERALD) ?
                        Optional.of(new ItemCost(costB.getItem(), costB.getCount()))
                        : offer.getItemCostB(),
                offer.getResult().is(Items.EMERALD) ?
                        new ItemStack(result.getItem(), result.getCount())
                        : offer.getResult(),
                offer.getUses(),
                offer.getMaxUses(),
                offer.getXp(),
                offer.getPriceMultiplier(),
                offer.getDemand()
        ));

        // The rebuilt offer is already in the list, and false only replaces the result of the
        // redirected add.
        return false;
    }
}
