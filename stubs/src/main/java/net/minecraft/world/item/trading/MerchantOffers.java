// Stand-in for Minecraft's MerchantOffers (host program): only what this project calls.
package net.minecraft.world.item.trading;

public class MerchantOffers {
}
