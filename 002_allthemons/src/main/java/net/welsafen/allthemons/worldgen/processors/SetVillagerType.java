/*
 * A stateless structure processor that changes each villager in a template so its type matches the
 * biome at the placement seed position. Every other entity is returned unchanged.
 */
package net.welsafen.allthemons.worldgen.processors;

import com.mojang.serialization.MapCodec;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class SetVillagerType extends StructureProcessor {
    /**
     * No fields are serialized; decoding simply builds a fresh instance through the private
     * constructor.
     */
    public static final MapCodec<SetVillagerType> CODEC = MapCodec.unit(SetVillagerType::new);

    private SetVillagerType() {
    }

    @Override
    public StructureTemplate.StructureEntityInfo processEntity(LevelReader level, BlockPos seedPos, StructureTemplate.StructureEntityInfo rawEntityInfo, StructureTemplate.StructureEntityInfo entityInfo, StructurePlaceSettings placementSettings, StructureTemplate template) {
        // The id is read from the raw template data, but the changes are written to the processed
        // entity data.
        if (rawEntityInfo.nbt.getString("id").equals("minecraft:villager")) {
            // If the tag is missing, getCompound returns a new empty tag, which is why it is put
            // back afterwards.
            CompoundTag villagerData = entityInfo.nbt.getCompound("VillagerData");
            // The biome is sampled at the seed position rather than at each villager's own
            // position, so all villagers in one placed piece get the same type.
            villagerData.putString("type", VillagerType.byBiome(level.getBiome(seedPos)).toString());
            entityInfo.nbt.put("VillagerData", villagerData);
        }
        return entityInfo;
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return AllTheMonsRegistrator.SET_VILLAGER_TYPE.get();
    }
}
