// Stand-in for Minecraft's EggItem (host program): using it throws an egg.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EggItem extends Item {
    public EggItem(Item.Properties properties) {
        super(properties);
    }

    /** Throws one egg the way the player looks, at 1.5 blocks a tick. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            ThrownEgg egg = new ThrownEgg(level, player);
            Vec3 look = player.getViewVector(1);
            // No throw sound and no spread here, unlike the game.
            egg.shoot(look.x, look.y, look.z, 1.5F, 0);
            level.addFreshEntity(egg);
        }
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
