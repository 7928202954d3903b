// Stand-in for Minecraft's Shapes (host program): only what this project calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape m_83040_() {
        return empty();
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape m_83144_() {
        return block();
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Inverted bounds give an empty shape here, unlike Minecraft, which throws
        // IllegalArgumentException.
        if (minX >= maxX || minY >= maxY || minZ >= maxZ) {
            return EMPTY;
        }
        return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    /**
     * Keeps every box as given, overlaps included, where Minecraft merges the union.
     */
    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> boxes = new ArrayList<>(first.toAabbs());
        for (VoxelShape other : others) {
            boxes.addAll(other.toAabbs());
        }
        return new VoxelShape(boxes);
    }

    public static VoxelShape m_83110_(VoxelShape first, VoxelShape second) {
        return or(first, second);
    }

    // Only the union is held by the box-list stand-in.
    public static VoxelShape join(VoxelShape first, VoxelShape second, BooleanOp op) {
        if (op != BooleanOp.OR) {
            throw new UnsupportedOperationException("Shapes.join stand-in supports BooleanOp.OR only");
        }
        return or(first, second);
    }

    public interface DoubleLineConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
