/*
 * Intercepts each offer that addOffersFromItemListings adds to a villager's trades and adds a
 * rebuilt offer in its place. In the rebuilt offer, each emerald cost or emerald result becomes
 * the token stack that MonUtil.convertEmeraldToTokens returns for that emerald count.
 */
package net.welsafen.allthemons.mixin;

import java.util.Optional;

import net.welsafen.allthemons.util.MonUtil;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(AbstractVillager.class)
public class MixinAbstractVillager
{
    @Redirect(method = "addOffersFromItemListings", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/trading/MerchantOffers;add(Ljava/lang/Object;)Z"))
    private boolean replaceEmeraldsWithTokensInTrades(MerchantOffers instance, Object o) {
        MerchantOffer offer = (MerchantOffer) o;
        // A conversion is computed for all three slots, but it is used only where that slot holds
        // emeralds. costB stays empty when the offer has no second cost.
        ItemStack costA = MonUtil.convertEmeraldToTokens(offer.getItemCostA().itemStack().getCount());
        ItemStack costB =
                offer.getItemCostB().isPresent()
                        ? MonUtil.convertEmeraldToTokens(offer.getItemCostB().get().itemStack().getCount())
                        : ItemStack.EMPTY;
        ItemStack result = MonUtil.convertEmeraldToTokens(offer.getResult().getCount());

        // Only the item and count of each converted stack are carried over. Uses, max uses, xp,
        // price multiplier and demand are copied, so the trade keeps its progress and pricing.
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

        // The offer is already added above, and false only replaces the boolean the redirected add
        // would have returned.
        return false;
    }
}
