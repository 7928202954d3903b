// Stand-in for Create's BeltHelper (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class BeltHelper {
    public static final TagKey<Item> UPRIGHT_ON_BELT =
        TagKey.create(Registries.ITEM, new ResourceLocation("create", "upright_on_belt"));

    public static BeltBlockEntity getSegmentBE(LevelAccessor world, BlockPos pos) {
        return world.getBlockEntity(pos) instanceof BeltBlockEntity belt ? belt : null;
    }

    /** Items tagged create:upright_on_belt stand upright. */
    public static boolean isItemUpright(ItemStack stack) {
        // This stub checks only the tag; Create also stands up items that hold fluid.
        return stack.is(UPRIGHT_ON_BELT);
    }

    /** World point at the middle of the belt, offset blocks along the chain from the controller's start edge. */
    public static Vec3 getVectorForOffset(BeltBlockEntity controller, float offset) {
        Vec3i direction = controller.getBeltChainDirection();
        Vec3 start = Vec3.atCenterOf(controller.getBlockPos());
        return start.add(direction.getX() * (offset - 0.5), direction.getY() * (offset - 0.5), direction.getZ() * (offset - 0.5));
    }
}
