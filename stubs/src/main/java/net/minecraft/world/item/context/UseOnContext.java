// Stand-in for Minecraft's UseOnContext (host program): only what this project calls.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** An item used on a block: who, with which hand and stack, where it hit. */
public class UseOnContext {
    @Nullable
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.level(), player, hand, player.getItemInHand(hand), hitResult);
    }

    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.itemStack = itemStack;
        this.level = level;
    }

    protected final BlockHitResult getHitResult() {
        return hitResult;
    }

    public BlockPos getClickedPos() {
        return hitResult.getBlockPos();
    }

    public BlockPos m_8083_() {
        return getClickedPos();
    }

    public Direction getClickedFace() {
        return hitResult.getDirection();
    }

    public Vec3 getClickLocation() {
        return hitResult.getLocation();
    }

    public Vec3 m_43720_() {
        return getClickLocation();
    }

    public ItemStack getItemInHand() {
        return itemStack;
    }

    public ItemStack m_43722_() {
        return getItemInHand();
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    @Nullable
    public Player m_43723_() {
        return getPlayer();
    }

    public InteractionHand getHand() {
        return hand;
    }

    public InteractionHand m_43724_() {
        return getHand();
    }

    public Level getLevel() {
        return level;
    }

    public Level m_43725_() {
        return getLevel();
    }

    /** The horizontal direction the player faces; north without a player. */
    public Direction getHorizontalDirection() {
        if (player == null) return Direction.NORTH;
        int quarter = (int) Math.floor(player.getYRot() / 90.0F + 0.5F) & 3;
        return switch (quarter) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

}
