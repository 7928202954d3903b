// Stand-in for Minecraft's MerchantOffer (host program): only what this project calls.
package net.minecraft.world.item.trading;

public class MerchantOffer {
}
