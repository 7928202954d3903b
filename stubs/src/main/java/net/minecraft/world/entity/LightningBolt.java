// Stand-in for Minecraft's LightningBolt (host program): only what this project calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A bolt that lives for a few ticks; a visual-only bolt does no damage or fire. */
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void tick() {
        super.tick();
        // Unlike Minecraft's bolt, this one deals no damage and lights no fire.
        if (--life < 0) discard();
    }
}
