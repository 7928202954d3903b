// Stand-in for Minecraft's Direction (host program): only what this project calls.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN("down", 0, -1, 0, -1),
    UP("up", 0, 1, 0, -1),
    NORTH("north", 0, 0, -1, 2),
    SOUTH("south", 0, 0, 1, 0),
    WEST("west", -1, 0, 0, 1),
    EAST("east", 1, 0, 0, 3);

    private final String name;
    private final Vec3i normal;
    private final int data2d;

    Direction(String name, int x, int y, int z, int data2d) {
        this.name = name;
        this.normal = new Vec3i(x, y, z);
        this.data2d = data2d;
    }

    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public int m_122429_() { return getStepX(); }

    public Vec3i getNormal() { return normal; }
    public Vec3i m_122436_() { return getNormal(); }

    public int get2DDataValue() { return data2d; }

    public float toYRot() { return (float) ((data2d & 3) * 90); }

    public String getName() { return name; }

    @Override
    public String getSerializedName() { return name; }

    public Axis getAxis() {
        return normal.getX() != 0 ? Axis.X : normal.getY() != 0 ? Axis.Y : Axis.Z;
    }

    public Axis m_122434_() { return getAxis(); }

    public AxisDirection getAxisDirection() {
        return normal.getX() + normal.getY() + normal.getZ() > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE;
    }

    public AxisDirection m_122421_() { return getAxisDirection(); }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public Direction m_122424_() { return getOpposite(); }

    // Turns around the Y axis; fails for UP and DOWN.
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction m_122427_() { return getClockWise(); }

    public Direction getCounterClockWise() {
        // For UP and DOWN the exception here names a Y-rotated facing, as getClockWise throws it;
        // Minecraft's own message for this method names a counter-clockwise facing.
        return getClockWise().getOpposite();
    }

    // The direction closest to the given vector.
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // Starting at negative infinity, a zero vector gives DOWN, the first value; Minecraft
        // starts at Float.MIN_VALUE, the smallest positive float, so there a zero vector gives
        // NORTH.
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    // The direction one step along, or null when the step is not a unit step.
    public static Direction fromDelta(int dx, int dy, int dz) {
        for (Direction d : values())
            if (d.getStepX() == dx && d.getStepY() == dy && d.getStepZ() == dz) return d;
        return null;
    }

    public static Direction fromAxisAndDirection(Axis axis, AxisDirection dir) {
        for (Direction d : values())
            if (d.getAxis() == axis && d.getAxisDirection() == dir) return d;
        throw new IllegalArgumentException(axis + " " + dir);
    }

    @Override
    public String toString() { return name; }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X("x"), Y("y"), Z("z");

        private final String name;

        Axis(String name) { this.name = name; }

        public boolean isHorizontal() { return this != Y; }
        public boolean isVertical() { return this == Y; }

        public String getName() { return name; }

        @Override
        public String getSerializedName() { return name; }

        @Override
        public boolean test(Direction d) { return d != null && d.getAxis() == this; }

        @Override
        public String toString() { return name; }
    }

    public enum AxisDirection {
        POSITIVE, NEGATIVE
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        /**
         * Only the horizontal plane exists here; Minecraft's Plane also has VERTICAL, holding UP
         * and DOWN.
         */
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);

        private final Direction[] faces;

        Plane(Direction... faces) { this.faces = faces; }

        public Stream<Direction> stream() { return Arrays.stream(faces); }

        @Override
        public Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }

        @Override
        public boolean test(Direction d) { return d != null && Arrays.asList(faces).contains(d); }
    }
}
