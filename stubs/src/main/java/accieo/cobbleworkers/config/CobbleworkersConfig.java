// Stand-in for Cobbleworkers' CobbleworkersConfig (outside mod): only what this project calls.
package accieo.cobbleworkers.config;

public class CobbleworkersConfig {
    private final Pickup pickup = new Pickup();

    public Pickup getPickup() {
        return pickup;
    }

    public static class Pickup {
        public int pickUpLootingCooldownSeconds = 10;

        public int getPickUpLootingCooldownSeconds() {
            return pickUpLootingCooldownSeconds;
        }
    }
}
