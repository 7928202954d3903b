// Stand-in for Minecraft's WanderingTrader (host program): only what this project calls.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class WanderingTrader extends AbstractVillager {
    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) {
        super(type, level);
    }

    /** Five common offers and one rare one from the wandering trader tables. */
    protected void updateTrades() {
        VillagerTrades.ItemListing[] common = listings(1);
        VillagerTrades.ItemListing[] rare = listings(2);
        MerchantOffers offers = getOffers();
        addOffersFromItemListings(offers, common, 5);
        if (rare.length > 0) {
            MerchantOffer offer = rare[getRandom().nextInt(rare.length)].getOffer(this, getRandom());
            if (offer != null) offers.add(offer);
        }
    }

    private static VillagerTrades.ItemListing[] listings(int level) {
        return VillagerTrades.WANDERING_TRADER_TRADES.getOrDefault(level, new VillagerTrades.ItemListing[0]);
    }
}
