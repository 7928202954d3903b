// Stand-in for Minecraft's AbstractVillager (host program): only what this project calls.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/** A mob that trades: it holds its offers and fills them from trade listings. */
public class AbstractVillager extends Mob {
    private final MerchantOffers offers = new MerchantOffers();

    public AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    private boolean tradesBuilt;

    /** The offers, built from the trade tables the first time they are asked for on the server (a player opening trade). */
    public MerchantOffers getOffers() {
        if (!tradesBuilt && !level().isClientSide()) {
            tradesBuilt = true;
            updateTrades();
        }
        return offers;
    }

    protected void updateTrades() {
    }

    /** Adds offers from up to maxNumbers listings picked at random (all of them when fewer). */
    protected void addOffersFromItemListings(MerchantOffers givenOffers, VillagerTrades.ItemListing[] listings, int maxNumbers) {
        List<VillagerTrades.ItemListing> pool = new ArrayList<>(Arrays.asList(listings));
        int added = 0;
        while (added < maxNumbers && !pool.isEmpty()) {
            MerchantOffer offer = pool.remove(getRandom().nextInt(pool.size())).getOffer(this, getRandom());
            // A null offer makes room for another listing. Minecraft's picks its listings first
            // and skips nulls, giving fewer offers.
            if (offer != null) {
                givenOffers.add(offer);
                added++;
            }
        }
    }
}
