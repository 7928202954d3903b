package net.welsafen.allthemons.util;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.welsafen.allthemons.AllTheMons;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Floor layout of the birth island: the structure pieces stitched at their jigsaw junctions
 * into one coordinate frame relative to the Deoxys base, loaded once and cached.
 */
public final class BirthIslandFloor {

    private static final String START_PIECE = "cb";
    private static final String[] SATELLITE_PIECES = {"lb", "rb", "t"};

    private static final String DEOXYS_BASE_ID = "allthemons:deoxys_base";
    private static final String JIGSAW_ID = "minecraft:jigsaw";

    /**
     * Base facing the template pieces were built for. Placed facings are mapped to a Y rotation
     * relative to this.
     */
    private static final Direction CANONICAL_BASE_FACING = Direction.WEST;

    /**
     * Block ids treated as floor blocks
     * */
    private static final Map<String, Block> FLOOR_BLOCKS = new HashMap<>();
    static {
        // Values stay null; only the keys are read, and loadAndStitch resolves each id to a block
        // through the registry.
        FLOOR_BLOCKS.put("mega_showdown:mega_meteorid_radiated_block", null);
        FLOOR_BLOCKS.put("eternal_starlight:lunar_mosaic", null);
    }

    /**
     * Written once under the class lock and read without it; volatile makes the published map
     * visible to every thread.
     */
    private static volatile Map<BlockPos, Block> floorOffsets = null;
    /** Cached diagonal of the floor map's horizontal bounding box. */
    private static volatile double maxFloorDistance = -1.0;

    private BirthIslandFloor() {}

    /** Stitched frame position (base-relative) -> expected floor block. */
    public static Map<BlockPos, Block> getFloorOffsets() {
        // Double-checked locking: read once into a local so the fast path does no second volatile
        // read.
        Map<BlockPos, Block> snapshot = floorOffsets;
        if (snapshot != null) {
            return snapshot;
        }
        synchronized (BirthIslandFloor.class) {
            if (floorOffsets == null) {
                floorOffsets = loadAndStitch();
            }
            return floorOffsets;
        }
    }

    /**
     * Diagonal length of the horizontal bounding box of the stitched floor map.
     */
    public static double getMaxFloorDistance() {
        double distance = maxFloorDistance;
        // The value stays at -1 until computed, and is never 0 once set, so any positive value
        // means it is cached.
        if (distance > 0.0) {
            return distance;
        }
        synchronized (BirthIslandFloor.class) {
            if (maxFloorDistance > 0.0) {
                return maxFloorDistance;
            }
            Map<BlockPos, Block> offsets = getFloorOffsets();
            // An empty map would leave min and max at their sentinels and overflow the
            // subtraction, so it is handled first.
            if (offsets.isEmpty()) {
                // No floor template loaded — fall back to a non-zero distance.
                maxFloorDistance = 1.0;
                return maxFloorDistance;
            }
            int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
            for (BlockPos p : offsets.keySet()) {
                if (p.getX() < minX) minX = p.getX();
                if (p.getX() > maxX) maxX = p.getX();
                if (p.getZ() < minZ) minZ = p.getZ();
                if (p.getZ() > maxZ) maxZ = p.getZ();
            }
            int dx = maxX - minX;
            int dz = maxZ - minZ;
            // Example: x spanning -4..8 and z spanning -3..2 gives dx 12, dz 5 and a distance of
            // 13.0.
            maxFloorDistance = Math.sqrt((double) dx * dx + (double) dz * dz);
            return maxFloorDistance;
        }
    }

    /**
     * Returns null on a missing resource or a read failure, after logging it; callers skip that
     * piece.
     */
    private static CompoundTag loadPiece(String name) {
        String path = "/data/allthemons/structure/birth_island_" + name + ".nbt";
        try (InputStream in = BirthIslandFloor.class.getResourceAsStream(path)) {
            if (in == null) {
                AllTheMons.LOGGER.error("Birth island piece resource missing: {}", path);
                return null;
            }
            return NbtIo.readCompressed(new DataInputStream(in), NbtAccounter.unlimitedHeap());
        } catch (Exception e) {
            AllTheMons.LOGGER.error("Failed to read birth island piece {}", path, e);
            return null;
        }
    }

    /** Jigsaw `orientation` property -> the direction the jigsaw faces. */
    private static Direction directionFromOrientation(String orientation) {
        return switch (orientation) {
            case "down_north", "down_south", "down_east", "down_west" -> Direction.DOWN;
            case "up_north", "up_south", "up_east", "up_west" -> Direction.UP;
            case "north_up" -> Direction.NORTH;
            case "south_up" -> Direction.SOUTH;
            case "west_up" -> Direction.WEST;
            case "east_up" -> Direction.EAST;
            default -> null;
        };
    }

    /**
     * The cb piece defines the shared frame; each satellite is moved into it, then every floor
     * position is stored relative to the Deoxys base.
     */
    private static Map<BlockPos, Block> loadAndStitch() {
        // Resolve floor palette ids to blocks once.
        Map<String, Block> floorByName = new HashMap<>();
        for (String id : FLOOR_BLOCKS.keySet()) {
            Block b = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
            floorByName.put(id, b);
        }

        CompoundTag cb = loadPiece(START_PIECE);
        if (cb == null) {
            // Without cb there is no frame and no base, so the result is an empty map, not a
            // partial one.
            return Map.of();
        }
        PieceInfo cbInfo = parsePiece(cb, floorByName);
        if (cbInfo.deoxysBasePos == null) {
            AllTheMons.LOGGER.error("Birth island cb piece missing deoxys_base block");
            return Map.of();
        }

        Map<BlockPos, Block> floorByCbOffset = new HashMap<>();
        Set<BlockPos> nonAirInCbFrame = new HashSet<>(cbInfo.nonAirPositions);
        // cb frame == stitched frame; offsets are base-relative. Include everything so the
        // results can be screened for "block directly above" afterwards.
        for (FloorEntry fe : cbInfo.floors) {
            floorByCbOffset.put(fe.pos.subtract(cbInfo.deoxysBasePos), fe.block);
        }

        for (String sat : SATELLITE_PIECES) {
            CompoundTag piece = loadPiece(sat);
            if (piece == null) {
                continue;
            }
            PieceInfo info = parsePiece(piece, floorByName);
            if (info.jigsaws.isEmpty()) {
                AllTheMons.LOGGER.warn("Birth island satellite {} has no jigsaws", sat);
                continue;
            }
            // Only the satellite's first jigsaw is used to connect it to cb.
            JigsawInfo satJigsaw = info.jigsaws.get(0);
            // A satellite is placed only if cb has a jigsaw with the same name; otherwise it is
            // left out of the map.
            JigsawInfo cbJigsaw = cbInfo.jigsawsByName.get(satJigsaw.name);
            if (cbJigsaw == null) {
                AllTheMons.LOGGER.warn("Birth island satellite {} jigsaw name {} has no match in cb", sat, satJigsaw.name);
                continue;
            }
            // Stitch: the block the cb jigsaw faces coincides with the satellite's own
            // jigsaw block.
            BlockPos satOrigin = cbJigsaw.pos.relative(cbJigsaw.facing).subtract(satJigsaw.pos);
            for (FloorEntry fe : info.floors) {
                BlockPos cbFrame = fe.pos.offset(satOrigin);
                // A later piece overwrites an earlier one where two floor blocks land on the same
                // offset.
                floorByCbOffset.put(cbFrame.subtract(cbInfo.deoxysBasePos), fe.block);
            }
            for (BlockPos local : info.nonAirPositions) {
                nonAirInCbFrame.add(local.offset(satOrigin));
            }
        }

        // Drop the 3x3 ring directly below the base, and any floor block that has a non-air
        // block above it in the template.
        Set<BlockPos> excludedRing = new HashSet<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                excludedRing.add(new BlockPos(dx, -1, dz));
            }
        }
        Map<BlockPos, Block> result = new HashMap<>();
        int droppedAbove = 0;
        int droppedRing = 0;
        for (Map.Entry<BlockPos, Block> e : floorByCbOffset.entrySet()) {
            if (excludedRing.contains(e.getKey())) {
                droppedRing++;
                continue;
            }
            // Converts back from base-relative to the cb frame, because nonAirInCbFrame is stored
            // in that frame.
            BlockPos templateAbove = e.getKey().above().offset(cbInfo.deoxysBasePos);
            if (nonAirInCbFrame.contains(templateAbove)) {
                droppedAbove++;
                continue;
            }
            result.put(e.getKey(), e.getValue());
        }
        AllTheMons.LOGGER.info("Birth island floor map loaded: {} entries (dropped {} for overlying blocks, {} for base ring)",
                result.size(), droppedAbove, droppedRing);
        // Immutable so the shared cached map cannot be changed by callers.
        return Map.copyOf(result);
    }

    private static final class PieceInfo {
        BlockPos deoxysBasePos;
        final List<FloorEntry> floors = new ArrayList<>();
        final List<JigsawInfo> jigsaws = new ArrayList<>();
        final Map<String, JigsawInfo> jigsawsByName = new HashMap<>();
        /** Every non-air block in this piece, in the piece's own frame. */
        final List<BlockPos> nonAirPositions = new ArrayList<>();
    }

    private record FloorEntry(BlockPos pos, Block block) {}

    private record JigsawInfo(BlockPos pos, String name, Direction facing) {}

    private static PieceInfo parsePiece(CompoundTag piece, Map<String, Block> floorByName) {
        PieceInfo info = new PieceInfo();
        ListTag palette = piece.getList("palette", Tag.TAG_COMPOUND);
        // Per palette index: which structural role (if any) the state plays.
        Map<Integer, Block> floorIdx = new HashMap<>();
        Map<Integer, String> jigsawIdxToOrientation = new HashMap<>();
        Set<Integer> airIdx = new HashSet<>();
        Integer deoxysIdx = null;
        for (int i = 0; i < palette.size(); i++) {
            CompoundTag entry = palette.getCompound(i);
            String name = entry.getString("Name");
            if (name.equals(DEOXYS_BASE_ID)) {
                deoxysIdx = i;
            } else if (name.equals(JIGSAW_ID)) {
                String orientation = entry.getCompound("Properties").getString("orientation");
                jigsawIdxToOrientation.put(i, orientation);
            } else if (name.equals("minecraft:air") || name.equals("minecraft:cave_air")
                    || name.equals("minecraft:void_air")) {
                airIdx.add(i);
            }
            // Checked separately from the chain above so a floor id is recognised whatever else it
            // matches.
            if (floorByName.containsKey(name)) {
                floorIdx.put(i, floorByName.get(name));
            }
        }

        ListTag blocks = piece.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag entry = blocks.getCompound(i);
            int state = entry.getInt("state");
            ListTag posTag = entry.getList("pos", Tag.TAG_INT);
            BlockPos pos = new BlockPos(posTag.getInt(0), posTag.getInt(1), posTag.getInt(2));
            if (!airIdx.contains(state)) {
                info.nonAirPositions.add(pos);
            }
            // If the base appears more than once, the last occurrence wins.
            if (deoxysIdx != null && state == deoxysIdx) {
                info.deoxysBasePos = pos;
            } else if (floorIdx.containsKey(state)) {
                info.floors.add(new FloorEntry(pos, floorIdx.get(state)));
            } else if (jigsawIdxToOrientation.containsKey(state)) {
                // Null for an unknown orientation; stitching would then fail when it calls
                // relative on a null facing.
                Direction facing = directionFromOrientation(jigsawIdxToOrientation.get(state));
                String jigsawName = entry.getCompound("nbt").getString("name");
                JigsawInfo j = new JigsawInfo(pos, jigsawName, facing);
                info.jigsaws.add(j);
                // Duplicate names keep the last jigsaw here, while the list keeps them all in file
                // order.
                info.jigsawsByName.put(jigsawName, j);
            }
        }
        return info;
    }

    // ------------------------------------------------------------------------------------
    // Runtime queries
    // ------------------------------------------------------------------------------------

    /** Y rotation mapping template space into world space for the given placed orientation. */
    public static Rotation rotationFromBaseFacing(Direction placedFacing) {
        // Adding 4 keeps the difference non-negative before the modulo. Example: placed north (2)
        // against west (1) gives 1, a clockwise quarter turn.
        int delta = ((placedFacing.get2DDataValue() - CANONICAL_BASE_FACING.get2DDataValue()) + 4) % 4;
        return switch (delta) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            case 3 -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }

    /**
     * Floor offsets whose expected block is no longer present at the given base pose, or whose
     * space above is occupied by something other than air or a Deoxys crystal.
     */
    public static List<BlockPos> findBrokenOffsets(ServerLevel level, BlockPos basePos,
            Direction placedFacing) {
        Map<BlockPos, Block> expected = getFloorOffsets();
        Rotation rot = rotationFromBaseFacing(placedFacing);
        Block crystal = AllTheMonsRegistrator.DEOXYS_CRYSTAL.get();
        List<BlockPos> broken = new ArrayList<>();
        for (Map.Entry<BlockPos, Block> e : expected.entrySet()) {
            BlockPos rotated = e.getKey().rotate(rot);
            BlockPos worldPos = basePos.offset(rotated);
            if (!level.getBlockState(worldPos).is(e.getValue())) {
                // The key stays unrotated so results are in template space whatever the placed
                // facing.
                broken.add(e.getKey());
            } else {
                // The space directly above the block must be clear.
                BlockState above = level.getBlockState(worldPos.above());
                // Prevents the crystal occupying the checked block from causing invalidity
                if (!above.isAir() && !above.is(crystal)) broken.add(e.getKey());
            }
        }
        return broken;
    }

    /** True when no more than 15 floor blocks are broken. */
    public static boolean isIntact(ServerLevel level, BlockPos basePos, Direction placedFacing) {
        // Up to 15 broken or covered floor blocks are tolerated before the island counts as
        // damaged.
        return BirthIslandFloor.findBrokenOffsets(level, basePos, placedFacing).size() <= 15;
    }

    /**
     * Picks a random world position above an intact floor block rotated to the given placed
     * pose. Returns empty when no intact spot has clear air above.
     */
    public static Optional<BlockPos> pickRandomTeleportTarget(ServerLevel level, BlockPos basePos,
            Direction placedFacing, RandomSource random) {
        Map<BlockPos, Block> expected = getFloorOffsets();
        if (expected.isEmpty()) return Optional.empty();
        Rotation rot = rotationFromBaseFacing(placedFacing);
        List<BlockPos> offsets = new ArrayList<>(expected.keySet());
        // Seeded from the level's random source so the shuffle follows that source rather than a
        // separate one.
        Collections.shuffle(offsets, new java.util.Random(random.nextLong()));
        for (BlockPos offset : offsets) {
            BlockPos rotated = offset.rotate(rot);
            BlockPos worldPos = basePos.offset(rotated);
            Block expectedBlock = expected.get(offset);
            // The first shuffled offset with the correct block and air above is used, giving a
            // uniform pick among valid spots.
            if (level.getBlockState(worldPos).is(expectedBlock) && level.getBlockState(worldPos.above()).isAir()) {
                return Optional.of(worldPos.above());
            }
        }
        return Optional.empty();
    }
}
