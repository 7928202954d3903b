// Stand-in for Ponder/Catnip's AnimationTickHolder (outside library): only what this project calls.
package net.createmod.catnip.animation;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/** Animation time for renderers: the game time of a level plus the partial tick. */
public class AnimationTickHolder {
    private static float partialTicks;

    public static void setPartialTicks(float partial) {
        partialTicks = partial;
    }

    public static float getPartialTicks() {
        return partialTicks;
    }

    public static float getRenderTime(LevelAccessor level) {
        return (level instanceof Level l ? l.getGameTime() : 0) + partialTicks;
    }
}
