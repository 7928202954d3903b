// Stand-in for Minecraft's LootContextParams (host program): only what this project calls.
// f_ names are the 1.20.1 internal names.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class LootContextParams {
    public static final LootContextParam<Entity> THIS_ENTITY = new LootContextParam<>(new ResourceLocation("minecraft", "this_entity"));
    public static final LootContextParam<Entity> DIRECT_ATTACKING_ENTITY = new LootContextParam<>(new ResourceLocation("minecraft", "direct_attacking_entity"));
    public static final LootContextParam<BlockState> BLOCK_STATE = new LootContextParam<>(new ResourceLocation("minecraft", "block_state"));
    public static final LootContextParam<BlockState> f_81461_ = BLOCK_STATE;
}
