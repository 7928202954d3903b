/*
 * Shows in Jade tooltips the remaining hatch time of the egg held in an incubator. The server
 * reads the egg stack in slot 0, divides its EGG_TIME by a modifier that depends on whether the
 * block is lit, and sends the result as "time". The client turns those ticks into seconds, using
 * the same egg translation key as the egg block tooltip.
 */
package net.welsafen.allthemons.compat.jade;

import net.welsafen.allthemons.common.block.entity.PokemonEggIncubatorBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class IncubatorProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("allthemons", "pokemon_egg_incubator");

    static final IncubatorProvider INSTANCE = new IncubatorProvider();

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        if (!(accessor.getBlockEntity() instanceof PokemonEggIncubatorBlockEntity)) {
            return;
        }

        // An empty incubator writes no "time" key, so it shows no line.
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
        if (blockAccessor.getBlockEntity() instanceof PokemonEggIncubatorBlockEntity blockEntity) {
            ItemStack eggStack = blockEntity.itemHandler.getStackInSlot(0);
            if (eggStack.isEmpty()) {
                // Returning before putInt leaves the tag without "time", and that is what hides
                // the tooltip line.
                return;
            }
            // Time is divided by 3 when unlit and by 6 when lit. For example, an EGG_TIME of 3600
            // in a lit incubator gives 600 ticks, shown as 30s. A stack without the component
            // reports 0.
            int modifier = blockEntity.getBlockState().getValue(BlockStateProperties.LIT) ? 6 : 3;
            compoundTag.putInt("time", eggStack.getOrDefault(PokemonDataComponents.EGG_TIME, 0) / modifier);
        }
    }
}
