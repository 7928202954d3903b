// Stand-in for Create's ContraptionCollider (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Collisions between contraptions and entities. */
public class ContraptionCollider {
    public enum PlayerType { NONE, CLIENT, REMOTE, SERVER }

    /**
     * Each entity a block of the moving contraption runs into is pushed out of that block the way the contraption moves
     * there (the nearest of the six directions), and takes the motion handleDamageFromTrain gives it.
     */
    public static void collideEntities(AbstractContraptionEntity contraptionEntity) {
        Level world = contraptionEntity.level();
        List<AABB> blocks = contraptionEntity.blockBoxes();
        Vec3 contraptionMotion = contraptionEntity.getDeltaMovement();
        for (Entity entity : world.getEntities(contraptionEntity, contraptionEntity.getBoundingBox(),
                e -> !(e instanceof AbstractContraptionEntity))) {
            for (AABB block : blocks) {
                AABB box = entity.getBoundingBox();
                Vec3 contact = contraptionEntity.getContactPointMotion(entity.position());
                if (!block.intersects(box) || contact.lengthSqr() < 1.0E-7) continue;
                Direction push = Direction.getNearest(contact.x, contact.y, contact.z);
                double depth = switch (push) {
                    case EAST -> block.maxX - box.minX;
                    case WEST -> box.maxX - block.minX;
                    case UP -> block.maxY - box.minY;
                    case DOWN -> box.maxY - block.minY;
                    case SOUTH -> block.maxZ - box.minZ;
                    case NORTH -> box.maxZ - block.minZ;
                };
                entity.setPos(entity.position().add(Vec3.atLowerCornerOf(push.getNormal()).scale(depth)));
                PlayerType playerType = !(entity instanceof Player) ? PlayerType.NONE
                        : world.isClientSide() ? PlayerType.CLIENT : PlayerType.SERVER;
                entity.setDeltaMovement(handleDamageFromTrain(world, contraptionEntity, contraptionMotion, entity, contact, playerType));
            }
        }
    }

    /** Motion given to an entity hit by a moving contraption: the contraption's motion at the contact point. */
    static Vec3 handleDamageFromTrain(Level world, AbstractContraptionEntity contraptionEntity, Vec3 contraptionMotion,
                                      Entity entity, Vec3 motion, PlayerType playerType) {
        // This stub deals no damage, unlike Create, where a train moving fast enough hurts the
        // entity it hits.
        return motion;
    }
}
