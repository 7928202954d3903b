/*
 * Generates Create sequenced-assembly recipes for the mod's ball and mechanism items under the
 * allthemons namespace. Every recipe is declared inside the constructor through the inherited
 * create call. Each one has an input item, a transitional item, one output, a loop count and an
 * ordered list of steps, which are deployer applications, fills or presses. Items and fluids from
 * several other mods are looked up by namespace and path while the constructor runs, so those
 * registries must already be populated when the provider is built. The recipes feed one another:
 * ball bases become mechanisms, blank lids become material lids, mechanisms plus lids become
 * balls, and the unobtainium balls are the inputs of the last two recipes.
 */
package net.welsafen.allthemons.datagen.recipe.create;

import com.simibubi.create.api.data.recipe.SequencedAssemblyRecipeGen;
import com.simibubi.create.content.fluids.transfer.FillingRecipe;
import com.simibubi.create.content.kinetics.deployer.DeployerApplicationRecipe;
import com.simibubi.create.content.kinetics.deployer.ItemApplicationRecipe;
import com.simibubi.create.content.kinetics.press.PressingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/**
 * All recipes are declared in the constructor; the class adds no fields or overrides of its own.
 */
public class SequencedAssemblyRecipeProvider extends SequencedAssemblyRecipeGen {
    /**
     * Passes the output and registry lookup to the base generator along with the allthemons
     * namespace, under which the names given to create below are placed. Each name must therefore
     * be unique within this constructor.
     */
    public SequencedAssemblyRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, "allthemons");

        // Builds a mechanism from one magearnite item with loops(4), so the three steps run four
        // times. A single output takes 12 step passes: 4 brass plates applied, 4 dark bimetal
        // gears applied and 4 presses. The transitional item and output come from the mod's own
        // registry suppliers, and their get calls require those entries to be registered before
        // this constructor runs. A path absent from BuiltInRegistries.ITEM resolves to the
        // registry's default entry instead of throwing, so a mistyped path would not stop
        // generation.
        create("soul_heart_mechanism", b -> b
            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("zamega", "magearnite")))
            .transitionTo(AllTheMonsRegistrator.UNFINISHED_SOUL_MECHANISM_0.get())
            .addOutput(AllTheMonsRegistrator.SOUL_HEART_MECHANISM.get(), 1)
            .loops(4)
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("alltheores", "brass_plate")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("enderio", "dark_bimetal_gear")))
            )
            .addStep(PressingRecipe::new, rb -> rb)
        );

        // Each of the three materials gets a normal and an ancient mechanism recipe. Only
        // allthemodium and vibranium also get lid and ball recipes inside the loop, so the loop
        // yields 3 × 2 + 2 × 4 = 14 recipes. The material string is spliced into both the recipe
        // names and the registry paths, so each item must exist under exactly the composed path,
        // such as unfinished_vibranium_ball_base.
        for (String material : new String[] { "allthemodium", "vibranium", "unobtainium" }) {
            // Turns a ball base into a mechanism in one pass by deploying, in order, a nugget of
            // the material, a Create shaft and then a second ball base. The lambda can capture
            // material because the enhanced-for variable is fresh and effectively final on each
            // iteration. For vibranium, allthemons:vibranium_ball_base goes in,
            // allthemodium:vibranium_nugget is applied first, and
            // allthemons:vibranium_ball_mechanism comes out.
            create(material + "_ball_mechanism", b -> b
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball_base")))
                    .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_" + material + "_ball_base")))
                    .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball_mechanism")), 1)
                    .loops(1)
                    .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", material + "_nugget")))
                    )
                    .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "shaft")))
                    )
                    .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball_base")))
                    )
            );

            // Uses the same input, transitional item and steps as the plain mechanism, except that
            // the first deployer step takes the material's ingot instead of a nugget. The output
            // is the ancient mechanism.
            create("ancient_" + material + "_ball_mechanism", b -> b
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball_base")))
                    .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_" + material + "_ball_base")))
                    .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + material + "_ball_mechanism")), 1)
                    .loops(1)
                    .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", material + "_ingot")))
                    )
                    .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "shaft")))
                    )
                    .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball_base")))
                    )
            );

            // Unobtainium is excluded here because its lid, ancient lid, ball and ancient ball are
            // declared after the loop with different inputs. Without this check, a second recipe
            // would be created under each of those four names.
            if (!material.equals("unobtainium")) {
                // Builds a material lid from a blank lid. The first step fills it with 810 units
                // of the material's molten fluid from the allthemodium namespace, and then a
                // deployer adds the material's apricorn bits. The fluid comes from
                // BuiltInRegistries.FLUID, so molten_allthemodium and molten_vibranium must be
                // registered there.
                create(material + "_ball_lid", b -> b
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")))
                        .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_" + material + "_ball_lid")))
                        .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball_lid")), 1)
                        .loops(1)
                        .addStep(FillingRecipe::new, rb -> (StandardProcessingRecipe.Builder) rb
                                .require(SizedFluidIngredient.of(BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "molten_" + material)), 810))
                        )
                        .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_apricorn_bits")))
                        )
                );

                // Upgrades the finished material lid made by the previous recipe into its ancient
                // form with a single fill of 400 units of tumblestone coating fluid and no
                // deployer step.
                create("ancient_" + material + "_ball_lid", b -> b
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball_lid")))
                        .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_ancient_" + material + "_ball_lid")))
                        .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + material + "_ball_lid")), 1)
                        .loops(1)
                        .addStep(FillingRecipe::new, rb -> (StandardProcessingRecipe.Builder) rb
                                .require(SizedFluidIngredient.of(BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "source_standard_tumblestone_coating")), 400))
                        )
                );

                // Assembles a ball from the matching mechanism by deploying the material lid, then
                // a blank lid, then any item in the c:rods/iron tag. The tag is only built as a
                // key here, so, unlike the direct item lookups, it does not name one specific
                // mod's item.
                create(material + "_ball", b -> b
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball_mechanism")))
                        .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_" + material + "_ball")))
                        .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball")), 1)
                        .loops(1)
                        .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", material + "_ball_lid")))
                        )
                        .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")))
                        )
                        .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                                .require(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                        )
                );

                // Ancient counterpart of the ball recipe: the ancient mechanism goes in, then the
                // ancient lid, an apricorn ball lid in place of the blank lid, and an iron rod.
                create("ancient_" + material + "_ball", b -> b
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + material + "_ball_mechanism")))
                        .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_ancient_" + material + "_ball")))
                        .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + material + "_ball")), 1)
                        .loops(1)
                        .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_" + material + "_ball_lid")))
                        )
                        .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "apricorn_ball_lid")))
                        )
                        .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                                .require(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                        )
                );
            }
        }


        // Starts from createmonballsoverhaul's sturdy ball mechanism rather than one of the
        // mechanisms above. It then applies the soul lava ball lid, a blank lid and an iron rod.
        // No recipe in this constructor produces the soul lava lid.
        create("soul_lava_ball", b -> b
                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ball_mechanism")))
                .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_soul_lava_ball")))
                .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "soul_lava_ball")), 1)
                .loops(1)
                .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "soul_lava_ball_lid")))
                )
                .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")))
                )
                .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                        .require(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                )
        );

        // Ancient variant of the soul lava ball, using the sturdy ancient mechanism, the ancient
        // soul lava lid and an apricorn ball lid before the iron rod.
        create("ancient_soul_lava_ball", b -> b
                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "sturdy_ancient_ball_mechanism")))
                .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_ancient_soul_lava_ball")))
                .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_soul_lava_ball")), 1)
                .loops(1)
                .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_soul_lava_ball_lid")))
                )
                .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "apricorn_ball_lid")))
                )
                .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                        .require(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                )
        );


        // Unlike the looped lids, the unobtainium lid starts from a finished vibranium lid instead
        // of a blank lid, so the vibranium lid recipe in the loop comes first in the chain. The
        // fill and apricorn-bits steps mirror the looped version, using molten unobtainium.
        create("unobtainium_ball_lid", b -> b
            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "vibranium_ball_lid")))
            .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_unobtainium_ball_lid")))
            .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball_lid")), 1)
            .loops(1)
            .addStep(FillingRecipe::new, rb -> (StandardProcessingRecipe.Builder) rb
                    .require(SizedFluidIngredient.of(BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "molten_unobtainium")), 810))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_apricorn_bits")))
            )
        );

        // Starts from the ancient vibranium lid and fills it with 810 units of molten unobtainium,
        // followed by unobtainium apricorn bits. The looped ancient lids instead use a single
        // tumblestone coating fill.
        create("ancient_unobtainium_ball_lid", b -> b
                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_vibranium_ball_lid")))
                .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_ancient_unobtainium_ball_lid")))
                .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball_lid")), 1)
                .loops(1)
                .addStep(FillingRecipe::new, rb -> (StandardProcessingRecipe.Builder) rb
                        .require(SizedFluidIngredient.of(BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "molten_unobtainium")), 810))
                )
                .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_apricorn_bits")))
                )
        );

        // Consumes the unobtainium mechanism made in the loop and produces the unobtainium ball
        // that the master ball recipe below takes as its input.
        create("unobtainium_ball", b -> b
            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball_mechanism")))
            .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_unobtainium_ball")))
            .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball")), 1)
            .loops(1)
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball_lid")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball_lid")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
            )
        );

        // Ancient counterpart of the unobtainium ball, whose output feeds the origin ball recipe
        // at the end of the constructor.
        create("ancient_unobtainium_ball", b -> b
                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball_mechanism")))
                .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unfinished_ancient_unobtainium_ball")))
                .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball")), 1)
                .loops(1)
                .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball_lid")))
                )
                .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                        .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball_lid")))
                )
                .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                        .require(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "rods/iron")))
                )
        );



        // Ends the unobtainium chain with six steps in one pass: an ingredient-free press, then
        // the master ball lid, an unobtainium-allthemodium alloy ingot, any c:nether_stars item, a
        // second alloy ingot and a blank lid. The output item is in the cobblemon namespace and
        // the transitional item in createmonballsoverhaul, so both mods must be loaded for these
        // lookups to find real items.
        create("master_ball", b -> b
            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_ball")))
            .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "unfinished_master_ball")))
            .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", "master_ball")), 1)
            .loops(1)
            .addStep(PressingRecipe::new, rb -> rb)
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "master_ball_lid")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "unobtainium_allthemodium_alloy_ingot")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nether_stars")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "unobtainium_allthemodium_alloy_ingot")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")))
            )
        );

        // Mirrors the master ball recipe step for step, starting from the ancient unobtainium ball
        // and using the ancient origin ball lid. Its recipe name is origin_ball even though the
        // output is ancient_origin_ball.
        create("origin_ball", b -> b
            .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball")))
            .transitionTo(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "unfinished_ancient_origin_ball")))
            .addOutput(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", "ancient_origin_ball")), 1)
            .loops(1)
            .addStep(PressingRecipe::new, rb -> rb)
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_origin_ball_lid")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "unobtainium_allthemodium_alloy_ingot")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nether_stars")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "unobtainium_allthemodium_alloy_ingot")))
            )
            .addStep(DeployerApplicationRecipe::new, rb -> (ItemApplicationRecipe.Builder) rb
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blank_ball_lid")))
            )
        );
    }
}
