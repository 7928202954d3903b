// Stand-in for Minecraft's LightningRodBlock (host program): only what this project calls.
package net.minecraft.world.level.block;

public class LightningRodBlock extends Block {
    public LightningRodBlock(Properties properties) {
        // This stub has no state properties, unlike Minecraft's lightning rod with facing, powered
        // and waterlogged.
        super(properties);
    }
}
