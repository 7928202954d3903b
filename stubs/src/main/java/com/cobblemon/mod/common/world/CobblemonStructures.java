// Stand-in for Cobblemon's CobblemonStructures (outside mod): only what this project calls.
package com.cobblemon.mod.common.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

/** Adds Cobblemon's village pieces to the village structure pools. */
public class CobblemonStructures {
    public static final CobblemonStructures INSTANCE = new CobblemonStructures();
    /** Pokécenter pieces added so far, by pool. */
    private final List<ResourceLocation> addedPokecenters = new ArrayList<>();

    public void registerJigsaws(Registry<StructureTemplatePool> templatePoolRegistry, Registry<StructureProcessorList> processorListRegistry) {
        addPokecenters(templatePoolRegistry, processorListRegistry);
    }

    /**
     * Unlike Cobblemon, this stub only records pool ids; no pieces join the pools.
     */
    private void addPokecenters(Registry<StructureTemplatePool> templatePoolRegistry, Registry<StructureProcessorList> processorListRegistry) {
        for (String village : new String[]{"plains", "desert", "savanna", "snowy", "taiga"})
            addedPokecenters.add(ResourceLocation.fromNamespaceAndPath("minecraft", "village/" + village + "/houses"));
    }

    public List<ResourceLocation> getAddedPokecenters() {
        return addedPokecenters;
    }
}
