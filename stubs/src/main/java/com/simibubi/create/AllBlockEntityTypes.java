// Stand-in for Create's AllBlockEntityTypes (outside mod): the block entity types of the Create blocks the host
// places; each entry makes its type on first use and registers it under its create: id.
package com.simibubi.create;

import com.simibubi.create.content.contraptions.elevator.ElevatorPulleyBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.drill.DrillBlockEntity;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Entries here attach no renderer or visual, and each builds and registers its type itself on
 * first use, whereas Create creates these entries through Registrate, which registers them during
 * mod loading and attaches their renderers.
 */
public class AllBlockEntityTypes {
    public static final Entry<KineticBlockEntity> BRACKETED_KINETIC = new Entry<>("bracketed_kinetic", KineticBlockEntity::new, AllBlocks.SHAFT);
    public static final Entry<CreativeMotorBlockEntity> MOTOR = new Entry<>("motor", CreativeMotorBlockEntity::new, AllBlocks.CREATIVE_MOTOR);
    public static final Entry<ElevatorPulleyBlockEntity> ELEVATOR_PULLEY = new Entry<>("elevator_pulley", ElevatorPulleyBlockEntity::new, AllBlocks.ELEVATOR_PULLEY);
    public static final Entry<com.simibubi.create.content.kinetics.belt.BeltBlockEntity> BELT =
            new Entry<>("belt", com.simibubi.create.content.kinetics.belt.BeltBlockEntity::new, AllBlocks.BELT);
    public static final Entry<DrillBlockEntity> DRILL = new Entry<>("drill", DrillBlockEntity::new, AllBlocks.MECHANICAL_DRILL);
    public static final Entry<com.simibubi.create.content.logistics.depot.DepotBlockEntity> DEPOT =
            new Entry<>("depot", com.simibubi.create.content.logistics.depot.DepotBlockEntity::new, AllBlocks.DEPOT);
    public static final Entry<com.simibubi.create.content.logistics.chute.ChuteBlockEntity> CHUTE =
            new Entry<>("chute", com.simibubi.create.content.logistics.chute.ChuteBlockEntity::new, AllBlocks.CHUTE);
    public static final Entry<com.simibubi.create.content.processing.basin.BasinBlockEntity> BASIN =
            new Entry<>("basin", com.simibubi.create.content.processing.basin.BasinBlockEntity::new, AllBlocks.BASIN);
    public static final Entry<com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity> ITEM_VAULT =
            new Entry<>("item_vault", com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity::new, AllBlocks.ITEM_VAULT);
    public static final Entry<com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity> ENCASED_FAN =
            new Entry<>("encased_fan", com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity::new, AllBlocks.ENCASED_FAN);

    public static final Entry<com.simibubi.create.content.kinetics.crusher.CrushingWheelBlockEntity> CRUSHING_WHEEL =
            new Entry<>("crushing_wheel", com.simibubi.create.content.kinetics.crusher.CrushingWheelBlockEntity::new, AllBlocks.CRUSHING_WHEEL);
    public static final Entry<com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity> CRUSHING_WHEEL_CONTROLLER =
            new Entry<>("crushing_wheel_controller", com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity::new,
                    AllBlocks.CRUSHING_WHEEL_CONTROLLER);
    public static final Entry<com.simibubi.create.content.kinetics.waterwheel.WaterWheelBlockEntity> WATER_WHEEL =
            new Entry<>("water_wheel", com.simibubi.create.content.kinetics.waterwheel.WaterWheelBlockEntity::new, AllBlocks.WATER_WHEEL);
    public static final Entry<com.simibubi.create.content.contraptions.bearing.WindmillBearingBlockEntity> WINDMILL_BEARING =
            new Entry<>("windmill_bearing", com.simibubi.create.content.contraptions.bearing.WindmillBearingBlockEntity::new, AllBlocks.WINDMILL_BEARING);
    public static final Entry<com.simibubi.create.content.kinetics.saw.SawBlockEntity> SAW =
            new Entry<>("saw", com.simibubi.create.content.kinetics.saw.SawBlockEntity::new, AllBlocks.MECHANICAL_SAW);
    public static final Entry<com.simibubi.create.content.contraptions.pulley.PulleyBlockEntity> ROPE_PULLEY =
            new Entry<>("rope_pulley", com.simibubi.create.content.contraptions.pulley.PulleyBlockEntity::new, AllBlocks.ROPE_PULLEY);
    public static final Entry<com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity> MECHANICAL_PRESS =
            new Entry<>("mechanical_press", com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity::new, AllBlocks.MECHANICAL_PRESS);
    public static final Entry<com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity> MILLSTONE =
            new Entry<>("millstone", com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity::new, AllBlocks.MILLSTONE);
    public static final Entry<com.simibubi.create.content.kinetics.mixer.MechanicalMixerBlockEntity> MECHANICAL_MIXER =
            new Entry<>("mechanical_mixer", com.simibubi.create.content.kinetics.mixer.MechanicalMixerBlockEntity::new, AllBlocks.MECHANICAL_MIXER);
    public static final Entry<com.simibubi.create.content.fluids.spout.SpoutBlockEntity> SPOUT =
            new Entry<>("spout", com.simibubi.create.content.fluids.spout.SpoutBlockEntity::new, AllBlocks.SPOUT);
    public static final Entry<com.simibubi.create.content.fluids.drain.ItemDrainBlockEntity> ITEM_DRAIN =
            new Entry<>("item_drain", com.simibubi.create.content.fluids.drain.ItemDrainBlockEntity::new, AllBlocks.ITEM_DRAIN);
    public static final Entry<com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity> HEATER =
            new Entry<>("blaze_heater", com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity::new, AllBlocks.BLAZE_BURNER);
    public static final Entry<com.simibubi.create.content.contraptions.piston.MechanicalPistonBlockEntity> MECHANICAL_PISTON =
            new Entry<>("mechanical_piston", com.simibubi.create.content.contraptions.piston.MechanicalPistonBlockEntity::new, AllBlocks.MECHANICAL_PISTON);
    /**
     * Only the andesite funnel is a valid block here, while Create also lists the brass funnel and
     * both belt funnels.
     */
    public static final Entry<com.simibubi.create.content.logistics.funnel.FunnelBlockEntity> FUNNEL =
            new Entry<>("funnel", com.simibubi.create.content.logistics.funnel.FunnelBlockEntity::new, AllBlocks.ANDESITE_FUNNEL);
    public static final Entry<com.simibubi.create.content.logistics.packager.PackagerBlockEntity> PACKAGER =
            new Entry<>("packager", com.simibubi.create.content.logistics.packager.PackagerBlockEntity::new, AllBlocks.PACKAGER);
    public static final Entry<com.simibubi.create.content.logistics.packager.repackager.RepackagerBlockEntity> REPACKAGER =
            new Entry<>("repackager", com.simibubi.create.content.logistics.packager.repackager.RepackagerBlockEntity::new, AllBlocks.REPACKAGER);
    public static final Entry<com.simibubi.create.content.logistics.depot.EjectorBlockEntity> WEIGHTED_EJECTOR =
            new Entry<>("weighted_ejector", com.simibubi.create.content.logistics.depot.EjectorBlockEntity::new, AllBlocks.WEIGHTED_EJECTOR);
    public static final Entry<com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity> MECHANICAL_ARM =
            new Entry<>("mechanical_arm", com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity::new, AllBlocks.MECHANICAL_ARM);
    public static final Entry<com.simibubi.create.content.kinetics.gauge.StressGaugeBlockEntity> STRESSOMETER =
            new Entry<>("stressometer", com.simibubi.create.content.kinetics.gauge.StressGaugeBlockEntity::new, AllBlocks.STRESSOMETER);

    /** How Create's block entities are built: from their own type, position and state. */
    public interface Factory<T extends BlockEntity> {
        T create(BlockEntityType<?> type, BlockPos pos, BlockState state);
    }

    public static class Entry<T extends BlockEntity> {
        private final ResourceLocation id;
        private final Factory<T> factory;
        private final AllBlocks.BlockEntry<?>[] blocks;
        private final java.util.function.Supplier<BlockEntityType<T>> maker;
        private BlockEntityType<T> type;

        /** An entry whose type the supplier makes (unregistered). */
        Entry(java.util.function.Supplier<BlockEntityType<T>> maker) {
            this.id = null;
            this.factory = null;
            this.blocks = null;
            this.maker = maker;
        }

        Entry(String name, Factory<T> factory, AllBlocks.BlockEntry<?>... blocks) {
            this.id = new ResourceLocation("create", name);
            this.factory = factory;
            this.blocks = blocks;
            this.maker = null;
        }

        /**
         * The first call builds the type with every listed block as a valid block and registers it
         * under its create: id; every later call returns that same type. In Create, get() only
         * looks up a type that Registrate has already registered.
         */
        public synchronized BlockEntityType<T> get() {
            if (type == null && maker != null) {
                type = maker.get();
            } else if (type == null) {
                net.minecraft.world.level.block.Block[] valid = new net.minecraft.world.level.block.Block[blocks.length];
                for (int i = 0; i < blocks.length; i++) valid[i] = blocks[i].get();
                type = BlockEntityType.Builder.<T>of((pos, state) -> factory.create(type, pos, state), valid).build(null);
                Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id, type);
            }
            return type;
        }
    }
}
