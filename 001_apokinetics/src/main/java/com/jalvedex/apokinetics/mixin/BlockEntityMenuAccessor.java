/*
 * Exposes the "tile" field of BlockEntityMenu, so menu mixins can reach the block entity behind an
 * open menu.
 */
package com.jalvedex.apokinetics.mixin;

import dev.shadowsoffire.placebo.menu.BlockEntityMenu;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BlockEntityMenu.class)
public interface BlockEntityMenuAccessor {
    @Accessor("tile")
    BlockEntity apokinetics$getTile();
}
