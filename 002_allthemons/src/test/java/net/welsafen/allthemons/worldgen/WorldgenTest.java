/*
 * Starts a game session, looks up the mod's registered structure processor and structure types by
 * id, builds each from JSON through its codec, and checks what they do against the session's
 * server level. The two processors come from empty JSON objects through the helper processor and
 * are fed hand-made block and entity infos. The large jigsaw structure is parsed from a JSON
 * object and asked for a generation point in one chunk. The same object is then changed to a size
 * past the limit and parsed again.
 */
package net.welsafen.allthemons.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.nio.file.Path;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// Job 27: the registered worldgen types, read from data as the game reads them: the lava processor turns a
// template's water into lava, the villager processor gives template villagers the biome's type, and the large
// jigsaw structure starts on the surface with its deep and wide limits (and refuses a size past 128).
class WorldgenTest {
    @Test
    void processorsAndLargeJigsawStructureFromData() throws Exception {
        // The session is started on the target/start-test folder and logs to standard output; its
        // level is the one every processor and structure call below reads.
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        BlockPos at = new BlockPos(1790, 64, 0);
        StructureProcessor lava = processor("replace_with_lava");
        StructureTemplate.StructureBlockInfo water = new StructureTemplate.StructureBlockInfo(at, Blocks.WATER.defaultBlockState(), null);
        StructureTemplate.StructureBlockInfo stone = new StructureTemplate.StructureBlockInfo(at, Blocks.STONE.defaultBlockState(), null);
        // The same water info is passed as both the placed and the relative info, so whichever one
        // the processor reads, the returned info must hold lava.
        assertSame(Blocks.LAVA, lava.processBlock(level, at, at, water, water, new StructurePlaceSettings()).state().getBlock());
        // assertSame rather than assertEquals: a block that is not water must come back as the
        // very info object passed in, untouched.
        assertSame(stone, lava.processBlock(level, at, at, stone, stone, new StructurePlaceSettings()));

        StructureProcessor villagers = processor("set_villager_type");
        CompoundTag villager = new CompoundTag(), cow = new CompoundTag();
        villager.putString("id", "minecraft:villager");
        cow.putString("id", "minecraft:cow");
        for (CompoundTag nbt : new CompoundTag[] {villager, cow}) {
            // raw is the entity as stored in the template at the origin, info is the same tag
            // placed at at; both share nbt, so the processor's edits show up in villager and cow
            // afterwards.
            StructureTemplate.StructureEntityInfo raw = new StructureTemplate.StructureEntityInfo(Vec3.atCenterOf(BlockPos.ZERO), BlockPos.ZERO, nbt);
            StructureTemplate.StructureEntityInfo info = new StructureTemplate.StructureEntityInfo(Vec3.atCenterOf(at), at, nbt);
            // The processor must hand back the placed info object itself, for the cow as well as
            // for the villager.
            assertSame(info, villagers.processEntity(level, at, raw, info, new StructurePlaceSettings(), new StructureTemplate()));
        }
        // The villager's own tag has gained VillagerData whose type is plains, the biome type this
        // test expects from the level.
        assertEquals("plains", villager.getCompound("VillagerData").getString("type"));
        // Entities that are not villagers get no VillagerData at all.
        assertTrue(!cow.contains("VillagerData"));

        StructureType<?> type = BuiltInRegistries.getOrCreate(Registries.STRUCTURE_TYPE).get(ResourceLocation.fromNamespaceAndPath("allthemons", "large_jigsaw"));
        // size 128 is the largest value the codec accepts, and start_height absolute 0 is meant to
        // be projected onto the WORLD_SURFACE_WG heightmap.
        JsonObject json = JsonParser.parseString("{\"biomes\": \"#minecraft:is_overworld\", \"start_pool\": \"allthemons:j2d/start\", \"size\": 128,"
                + " \"start_height\": {\"absolute\": 0}, \"project_start_to_heightmap\": \"WORLD_SURFACE_WG\", \"max_distance_from_center\": 512}").getAsJsonObject();
        // codec() gives a MapCodec, so codec().codec() is needed to parse a plain JSON object; a
        // failed parse makes orElseThrow fail the test.
        Structure structure = (Structure) type.codec().codec().parse(JsonOps.INSTANCE, json).result().orElseThrow();
        // ChunkPos 112 starts at block x 112 * 16 = 1792, where the expected start lands; the
        // fixed seed 1 keeps the search repeatable.
        Structure.GenerationStub stub = structure.findValidGenerationPoint(new Structure.GenerationContext(new ChunkGenerator(-64, 384, 70),
                RandomSource.create(1), new ChunkPos(112, 0), level)).orElseThrow();
        // y 70 instead of the absolute 0 from the JSON shows that the start was projected onto the
        // heightmap.
        assertEquals(new BlockPos(1792, 70, 0), stub.position());
        // The JSON size shows up as depth in the description; the description is also the failure
        // message, so a mismatch prints what was actually built.
        assertTrue(stub.description().contains("pool=allthemons:j2d/start") && stub.description().contains("depth=128 maxDistance=512"), stub.description());
        // The same object is reused with only size changed, so the refusal below can come from
        // size alone.
        json.addProperty("size", 129);
        // One past the limit makes the parse yield no result instead of a structure.
        assertTrue(type.codec().codec().parse(JsonOps.INSTANCE, json).result().isEmpty());
    }

    /**
     * Builds a processor of the named allthemons type from an empty JSON object, so each such
     * processor must parse with no fields at all; a failed parse throws from orElseThrow.
     */
    private static StructureProcessor processor(String name) {
        StructureProcessorType<?> type = BuiltInRegistries.getOrCreate(Registries.STRUCTURE_PROCESSOR).get(ResourceLocation.fromNamespaceAndPath("allthemons", name));
        return type.codec().codec().parse(JsonOps.INSTANCE, new JsonObject()).result().orElseThrow();
    }
}
