// Stand-in for Minecraft's MerchantOffers (host program): only what this project calls.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

/** A trader's list of offers. */
public class MerchantOffers extends ArrayList<MerchantOffer> {
}
