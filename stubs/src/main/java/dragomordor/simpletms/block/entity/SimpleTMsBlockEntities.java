// Stand-in for SimpleTMs' SimpleTMsBlockEntities (outside mod): only what this project calls.
package dragomordor.simpletms.block.entity;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleTMsBlockEntities {
    public static final SimpleTMsBlockEntities INSTANCE = new SimpleTMsBlockEntities();
    /**
     * Unlike the mod's deferred registration, this stub puts the block and type into the vanilla
     * registries when the class is initialized, which vanilla rejects once a registry is frozen.
     */
    private static final Block TM_MACHINE_BLOCK = Registry.register(BuiltInRegistries.BLOCK,
        ResourceLocation.fromNamespaceAndPath("simpletms", "tm_machine"), new BaseEntityBlock(BlockBehaviour.Properties.of()) {
            @Override
            public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
                return new TMMachineBlockEntity(pos, state);
            }
        });
    private static final BlockEntityType<TMMachineBlockEntity> TM_MACHINE_TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
        ResourceLocation.fromNamespaceAndPath("simpletms", "tm_machine"), BlockEntityType.Builder.of(TMMachineBlockEntity::new, TM_MACHINE_BLOCK).build(null));
    private final Supplier<BlockEntityType<TMMachineBlockEntity>> tmMachine = () -> TM_MACHINE_TYPE;

    public Supplier<BlockEntityType<TMMachineBlockEntity>> getTM_MACHINE() {
        return tmMachine;
    }
}
