// Stand-in for RCT's ModRegistries (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod;

import com.gitlab.srcmc.rctmod.world.blocks.entities.TrainerSpawnerBlockEntity;
import com.gitlab.srcmc.rctmod.world.entities.TrainerMob;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** RCT's registered objects (as rctmod:<name>). */
public class ModRegistries {
    private static <T, V extends T> V register(Registry<T> registry, String name, V value) {
        return Registry.register(registry, ResourceLocation.fromNamespaceAndPath("rctmod", name), value);
    }

    public static class Items {
        private static final Item TRAINER_CARD_ITEM = register(BuiltInRegistries.ITEM, "trainer_card", new Item(new Item.Properties()));
        public static final Supplier<Item> TRAINER_CARD = () -> TRAINER_CARD_ITEM;
    }

    public static class Blocks {
        public static final Block TRAINER_SPAWNER = register(BuiltInRegistries.BLOCK, "trainer_spawner", new Block(BlockBehaviour.Properties.of()));
    }

    public static class BlockEntityTypes {
        public static final BlockEntityType<TrainerSpawnerBlockEntity> TRAINER_SPAWNER = register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "trainer_spawner",
            BlockEntityType.Builder.of(TrainerSpawnerBlockEntity::new, Blocks.TRAINER_SPAWNER).build(null));
    }

    public static class Entities {
        public static final EntityType<TrainerMob> TRAINER = register(BuiltInRegistries.ENTITY_TYPE, "trainer",
            EntityType.Builder.<TrainerMob>of((type, level) -> new TrainerMob(level, null), MobCategory.CREATURE).build("trainer"));
    }
}
