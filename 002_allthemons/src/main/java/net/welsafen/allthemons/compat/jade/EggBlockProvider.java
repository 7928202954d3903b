/*
 * Shows in Jade tooltips how long a placed egg block has left to hatch. The server side reads the
 * egg block entity, scales its remaining time by whether the block is lit, and stores the result
 * under the "time" key. The client side reads that key back and prints it as whole seconds.
 */
package net.welsafen.allthemons.compat.jade;

import net.welsafen.allthemons.common.block.entity.PokemonEggBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class EggBlockProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("allthemons", "pokemon_egg");

    static final EggBlockProvider INSTANCE = new EggBlockProvider();

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        if (!(accessor.getBlockEntity() instanceof PokemonEggBlockEntity)) {
            return;
        }
        // The key is absent when the server-side block entity was not an egg, and then no line is
        // added. Dividing ticks by 20 gives seconds, truncated toward zero.
        if (accessor.getServerData().contains("time")) {
            tooltip.add(Component.translatable(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get().getDescriptionId() + ".egg_time", Component.literal(accessor.getServerData().getInt("time") / 20 + "s").withStyle(ChatFormatting.AQUA)).withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag compoundTag, BlockAccessor blockAccessor) {
        if (blockAccessor.getBlockEntity() instanceof PokemonEggBlockEntity blockEntity) {
            // A lit block counts down twice as fast. For example, an eggTime of 1200 on a lit
            // block is sent as 600 ticks and shown as 30s.
            int modifier = blockEntity.getBlockState().getValue(BlockStateProperties.LIT) ? 2 : 1;
            compoundTag.putInt("time", blockEntity.eggTime / modifier);
        }
    }
}
