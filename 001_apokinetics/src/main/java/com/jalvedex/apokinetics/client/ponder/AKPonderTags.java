package com.jalvedex.apokinetics.client.ponder;

import com.jalvedex.apokinetics.Apokinetics;
import com.jalvedex.apokinetics.registry.AKRegistries;

import dev.shadowsoffire.apotheosis.adventure.Adventure;

import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

/**
 * Tag taxonomy for Ponder.
 * <p>
 * Every scene gets added to one or more tags. Tags show up in the Ponder index and let players
 * browse the Apokinetics scenes by category.
 */
public class AKPonderTags {
    /** Apotheosis gems used as machine gems. */
    public static final ResourceLocation MACHINE_GEMS = Apokinetics.loc("machine_gems");
    /** Tools and devices for finding, scanning, socketing, and upgrading factories. */
    public static final ResourceLocation FACTORY_TOOLS = Apokinetics.loc("factory_tools");
    /** Rotation charging, Shard progression, Frostwork, and Momentum processing. */
    public static final ResourceLocation PROCESSING = Apokinetics.loc("processing");

    private AKPonderTags() {
    }

    /**
     * Registers the three index tags and then assigns scenes to them; each tag is registered
     * before any scene is added to it.
     */
    public static void register(PonderTagRegistrationHelper<ResourceLocation> helper) {
        // The item call sets the icon shown for the tag in the Ponder index; the gem icon passes
        // false where the other two pass true.
        helper.registerTag(MACHINE_GEMS)
              .addToIndex()
              .item(Adventure.Items.GEM.get(), true, false)
              .title("Apokinetic Machine Gems")
              .description("Guides to sockets, scaling, representative machines, and every gem effect.")
              .register();

        helper.registerTag(FACTORY_TOOLS)
              .addToIndex()
              .item(AKRegistries.APOKINETIC_WRENCH.get(), true, true)
              .title("Apokinetic Utilities")
              .description("Tools and devices for finding, scanning, socketing, and upgrading factories.")
              .register();

        helper.registerTag(PROCESSING)
              .addToIndex()
              .item(AKRegistries.APOKINETIC_TABLE.get(), true, true)
              .title("Apokinetic Processing")
              .description("Rotation charging, Shard progression, Frostwork, and Momentum processing.")
              .register();

        // A scene can belong to several tags, but here each scene is placed in exactly one.
        helper.addToTag(MACHINE_GEMS)
              .add(AKPonderScenes.APOTHEOSIS_GEM);

        helper.addToTag(FACTORY_TOOLS)
              .add(AKPonderScenes.APOKINETIC_WRENCH)
              .add(AKPonderScenes.FACTORY_LOCATOR)
              .add(AKPonderScenes.FACTORY_SCANNER)
              .add(AKPonderScenes.KINETIC_PYLON);

        // The Create fan and belt scenes sit under Processing, beside the table and shard scenes.
        helper.addToTag(PROCESSING)
              .add(AKPonderScenes.APOKINETIC_TABLE)
              .add(AKPonderScenes.APOKINETIC_SHARD)
              .add(AKPonderScenes.CREATE_ENCASED_FAN)
              .add(AKPonderScenes.CREATE_BELT_CONNECTOR);
    }
}
