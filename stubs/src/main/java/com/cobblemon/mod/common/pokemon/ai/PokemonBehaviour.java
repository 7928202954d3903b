// Stand-in for Cobblemon's PokemonBehaviour (outside mod): only what this project calls.
package com.cobblemon.mod.common.pokemon.ai;

/** How a species moves. */
public class PokemonBehaviour {
    private final Moving moving = new Moving();

    public Moving getMoving() {
        return moving;
    }

    public static class Moving {
        private final Fly fly = new Fly();

        public Fly getFly() {
            return fly;
        }
    }

    public static class Fly {
        private boolean canFly;

        public boolean getCanFly() {
            return canFly;
        }

        public void setCanFly(boolean canFly) {
            this.canFly = canFly;
        }
    }
}
