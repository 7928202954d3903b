/*
 * Shows in Jade tooltips how many souls a soul heart mechanism holds. The server copies getSouls()
 * into the "souls" key. The client reads it back and prints it as a count out of 50, so 12 souls
 * shows as 12/50.
 */
package net.welsafen.allthemons.compat.jade;

import net.welsafen.allthemons.common.block.entity.SoulHeartMechanismBlockEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class SoulHeartProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("allthemons", "soul_heart_mechanism");

    static final SoulHeartProvider INSTANCE = new SoulHeartProvider();

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        if (!(accessor.getBlockEntity() instanceof SoulHeartMechanismBlockEntity)) {
            return;
        }

        // If there is no "souls" key, the server-side block entity was not a soul heart mechanism,
        // and no line is added.
        if (accessor.getServerData().contains("souls")) {
            int souls = accessor.getServerData().getInt("souls");
            // The 50 is fixed in the text and is not read from the block entity.
            tooltip.add(Component.translatable("block.allthemons.soul_heart_mechanism.souls", Component.literal(souls + "/50").withStyle(ChatFormatting.AQUA)).withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag compoundTag, BlockAccessor blockAccessor) {
        if (blockAccessor.getBlockEntity() instanceof SoulHeartMechanismBlockEntity blockEntity) {
            // The count is sent as is, with no scaling.
            compoundTag.putInt("souls", blockEntity.getSouls());
        }
    }
}
