/*
 * Changes the profession texture of a villager that has this mod's TRADER profession and one
 * specific custom name by rewriting the texture location the profession layer renders with.
 */
package net.welsafen.allthemons.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;

import org.spongepowered.asm.mixin.Debug;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Debug(export = true)
@Mixin(VillagerProfessionLayer.class)
public class MixinVillagerProfessionLayer<T extends LivingEntity>
{
    /**
     * Takes the value assigned from the second getResourceLocation call in render and replaces the
     * second ResourceLocation local. The later parameters are the leading arguments of render,
     * captured for the check.
     */
    @ModifyVariable(
            method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/LivingEntity;FFFFFF)V",
            at = @At(
                    value = "INVOKE_ASSIGN",
                    target = "Lnet/minecraft/client/renderer/entity/layers/VillagerProfessionLayer;getResourceLocation(Ljava/lang/String;Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/resources/ResourceLocation;",
                    ordinal = 1),
            ordinal = 1)
    public ResourceLocation getNamedResourceLocation(ResourceLocation value, PoseStack poseStack, MultiBufferSource buffer, int packedLight, T livingEntity)
    {
        if (livingEntity instanceof Villager villager)
        {
            // hasCustomName is checked first, so getCustomName is non-null here. The name
            // comparison is exact and case-sensitive.
            if (villager.getVillagerData().getProfession().equals(AllTheMonsRegistrator.TRADER.get()) && villager.hasCustomName() && villager.getCustomName().getString().equals("Kurt"))
            {
                // String.replace swaps every occurrence of the file name in the path, and a path
                // without it comes back unchanged.
                return value.withPath(p -> p.replace("trader.png", "kurt.png"));
            }
        }

        return value;
    }
}
