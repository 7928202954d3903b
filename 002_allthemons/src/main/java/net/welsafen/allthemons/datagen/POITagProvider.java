/*
 * Adds the POKE_MARTS point-of-interest type to the vanilla acquirable_job_site tag, which
 * villagers check when looking for a job site to claim.
 */
package net.welsafen.allthemons.datagen;

import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.PoiTypeTagsProvider;
import net.minecraft.tags.PoiTypeTags;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class POITagProvider extends PoiTypeTagsProvider {

    public POITagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, ExistingFileHelper helper) {
        super(output, provider, "allthemons", helper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // getKey() yields the resource key without resolving the holder, so the tag entry is
        // written by id alone.
        this.tag(PoiTypeTags.ACQUIRABLE_JOB_SITE)
            .add(AllTheMonsRegistrator.POKE_MARTS.getKey());
    }

    @Override
    public String getName() {
        return "All The Mons POI Tags Provider";
    }
}
