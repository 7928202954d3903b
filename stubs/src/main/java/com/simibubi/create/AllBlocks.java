// Stand-in for Create's AllBlocks (outside mod): only what this project calls.
package com.simibubi.create;

import java.util.function.Consumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.elevator.ElevatorPulleyBlock;
import com.simibubi.create.content.kinetics.base.DirectionalAxisKineticBlock;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;
import com.simibubi.create.content.kinetics.drill.DrillBlock;
import com.simibubi.create.content.kinetics.drill.DrillMovementBehaviour;
import com.simibubi.create.content.kinetics.saw.SawMovementBehaviour;
import com.simibubi.create.content.kinetics.gauge.GaugeBlock;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlock;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmItem;
import com.simibubi.create.content.logistics.depot.EjectorBlock;
import com.simibubi.create.content.logistics.depot.EjectorItem;
import com.simibubi.create.content.logistics.packager.PackagerBlock;
import com.simibubi.create.content.logistics.packager.repackager.RepackagerBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Create's blocks the project names; each entry makes its block on first use. */
public class AllBlocks {
    /**
     * Create gives every block its own class, and several here are only base classes: the
     * cogwheel, gearbox, mechanical pump, speedometer, sail and piston extension pole are its
     * CogWheelBlock, GearboxBlock, PumpBlock, GaugeBlock, SailBlock and PistonExtensionPoleBlock.
     */
    public static final BlockEntry<BeltBlock> BELT = new BlockEntry<>("belt", BeltBlock::new);
    public static final BlockEntry<BlazeBurnerBlock> BLAZE_BURNER = new BlockEntry<>("blaze_burner", BlazeBurnerBlock::new);
    public static final BlockEntry<com.simibubi.create.content.logistics.funnel.FunnelBlock> ANDESITE_FUNNEL =
            new BlockEntry<>("andesite_funnel", com.simibubi.create.content.logistics.funnel.FunnelBlock::new);
    public static final BlockEntry<Block> BASIN = new BlockEntry<>("basin", com.simibubi.create.content.processing.basin.BasinBlock::new);
    public static final BlockEntry<Block> CHUTE = new BlockEntry<>("chute", com.simibubi.create.content.logistics.chute.ChuteBlock::new);
    public static final BlockEntry<KineticBlock> COGWHEEL = new BlockEntry<>("cogwheel", KineticBlock::new);
    public static final BlockEntry<DirectionalKineticBlock> CREATIVE_MOTOR = new BlockEntry<>("creative_motor", CreativeMotorBlock::new);
    public static final BlockEntry<com.simibubi.create.content.kinetics.crusher.CrushingWheelBlock> CRUSHING_WHEEL =
            new BlockEntry<>("crushing_wheel", com.simibubi.create.content.kinetics.crusher.CrushingWheelBlock::new);
    public static final BlockEntry<com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlock> CRUSHING_WHEEL_CONTROLLER =
            new BlockEntry<>("crushing_wheel_controller", com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlock::new);
    public static final BlockEntry<Block> DEPOT = new BlockEntry<>("depot", com.simibubi.create.content.logistics.depot.DepotBlock::new);
    public static final BlockEntry<ElevatorPulleyBlock> ELEVATOR_PULLEY = new BlockEntry<>("elevator_pulley", ElevatorPulleyBlock::new);
    public static final BlockEntry<DirectionalKineticBlock> ENCASED_FAN = new BlockEntry<>("encased_fan", com.simibubi.create.content.kinetics.fan.EncasedFanBlock::new);
    public static final BlockEntry<RotatedPillarKineticBlock> GEARBOX = new BlockEntry<>("gearbox", RotatedPillarKineticBlock::new);
    public static final BlockEntry<Block> ITEM_DRAIN = new BlockEntry<>("item_drain", com.simibubi.create.content.fluids.drain.ItemDrainBlock::new);
    public static final BlockEntry<Block> ITEM_VAULT = new BlockEntry<>("item_vault", com.simibubi.create.content.logistics.vault.ItemVaultBlock::new);
    public static final BlockEntry<ArmBlock> MECHANICAL_ARM = new BlockEntry<>("mechanical_arm", ArmBlock::new, ArmItem::new);
    public static final BlockEntry<DirectionalKineticBlock> MECHANICAL_DRILL =
            new BlockEntry<DirectionalKineticBlock>("mechanical_drill", DrillBlock::new)
                    .onRegister(block -> MovementBehaviour.REGISTRY.register(block, new DrillMovementBehaviour()));
    public static final BlockEntry<com.simibubi.create.content.contraptions.piston.MechanicalPistonBlock> MECHANICAL_PISTON =
            new BlockEntry<>("mechanical_piston", com.simibubi.create.content.contraptions.piston.MechanicalPistonBlock::new);
    public static final BlockEntry<com.simibubi.create.content.kinetics.mixer.MechanicalMixerBlock> MECHANICAL_MIXER =
            new BlockEntry<>("mechanical_mixer", com.simibubi.create.content.kinetics.mixer.MechanicalMixerBlock::new);
    public static final BlockEntry<HorizontalKineticBlock> MECHANICAL_PRESS = new BlockEntry<>("mechanical_press", com.simibubi.create.content.kinetics.press.MechanicalPressBlock::new);
    public static final BlockEntry<DirectionalKineticBlock> MECHANICAL_PUMP = new BlockEntry<>("mechanical_pump", DirectionalKineticBlock::new);
    public static final BlockEntry<com.simibubi.create.content.kinetics.saw.SawBlock> MECHANICAL_SAW =
            new BlockEntry<com.simibubi.create.content.kinetics.saw.SawBlock>("mechanical_saw", com.simibubi.create.content.kinetics.saw.SawBlock::new)
                    .onRegister(block -> MovementBehaviour.REGISTRY.register(block, new SawMovementBehaviour()));
    public static final BlockEntry<Block> PISTON_EXTENSION_POLE = new BlockEntry<>("piston_extension_pole", Block::new);
    public static final BlockEntry<PackagerBlock> PACKAGER = new BlockEntry<>("packager", PackagerBlock::new);
    public static final BlockEntry<PackagerBlock> REPACKAGER = new BlockEntry<>("repackager", RepackagerBlock::new);
    public static final BlockEntry<com.simibubi.create.content.kinetics.millstone.MillstoneBlock> MILLSTONE =
            new BlockEntry<>("millstone", com.simibubi.create.content.kinetics.millstone.MillstoneBlock::new);
    public static final BlockEntry<com.simibubi.create.content.contraptions.pulley.PulleyBlock> ROPE_PULLEY =
            new BlockEntry<>("rope_pulley", com.simibubi.create.content.contraptions.pulley.PulleyBlock::new);
    public static final BlockEntry<Block> SAIL = new BlockEntry<>("white_sail", Block::new);
    public static final BlockEntry<ShaftBlock> SHAFT = new BlockEntry<>("shaft", ShaftBlock::new);
    public static final BlockEntry<DirectionalAxisKineticBlock> SPEEDOMETER = new BlockEntry<>("speedometer", DirectionalAxisKineticBlock::new);
    public static final BlockEntry<Block> SPOUT = new BlockEntry<>("spout", com.simibubi.create.content.fluids.spout.SpoutBlock::new);
    public static final BlockEntry<GaugeBlock> STRESSOMETER = new BlockEntry<>("stressometer", GaugeBlock::new);
    public static final BlockEntry<DirectionalKineticBlock> WATER_WHEEL =
            new BlockEntry<>("water_wheel", com.simibubi.create.content.kinetics.waterwheel.WaterWheelBlock::new);
    public static final BlockEntry<EjectorBlock> WEIGHTED_EJECTOR = new BlockEntry<>("weighted_ejector", EjectorBlock::new, EjectorItem::new);
    public static final BlockEntry<DirectionalKineticBlock> WINDMILL_BEARING =
            new BlockEntry<>("windmill_bearing", com.simibubi.create.content.contraptions.bearing.WindmillBearingBlock::new);

    /** A Create block by id, made once from its properties when first asked for and registered then, with its item. */
    public static class BlockEntry<T extends Block> {
        private final ResourceLocation id;
        private final Function<BlockBehaviour.Properties, T> factory;
        private final BiFunction<Block, Item.Properties, ? extends BlockItem> itemFactory;
        private Consumer<T> onRegister = block -> {};
        private T block;

        public BlockEntry(String name, Function<BlockBehaviour.Properties, T> factory) {
            this(name, factory, BlockItem::new);
        }

        public BlockEntry(String name, Function<BlockBehaviour.Properties, T> factory, BiFunction<Block, Item.Properties, ? extends BlockItem> itemFactory) {
            this.id = new ResourceLocation("create", name);
            this.factory = factory;
            this.itemFactory = itemFactory;
        }

        /** Runs once the block is made and registered, as Create attaches a block's movement behaviour. */
        public BlockEntry<T> onRegister(Consumer<T> callback) {
            // A second call replaces the first callback, whereas Registrate's builders keep every
            // callback they are given.
            this.onRegister = callback;
            return this;
        }

        public ResourceLocation getId() {
            return id;
        }

        /**
         * The first call of any kind, including has(), asStack() or getDefaultState(), makes and
         * registers the block and its item. Create registers its blocks during mod loading, and
         * there get() throws if it is called before registration.
         */
        public synchronized T get() {
            if (block == null) {
                // Every block gets default properties here, unlike Create, which gives each block
                // its own strength, sound and other settings.
                block = factory.apply(BlockBehaviour.Properties.of());
                Registry.register(BuiltInRegistries.BLOCK, id, block);
                Registry.register(BuiltInRegistries.ITEM, id, itemFactory.apply(block, new Item.Properties()));
                onRegister.accept(block);
            }
            return block;
        }

        public BlockState getDefaultState() {
            return get().defaultBlockState();
        }

        public ItemStack asStack() {
            return new ItemStack(get());
        }

        public boolean has(BlockState state) {
            return state.getBlock() == get();
        }
    }
}
