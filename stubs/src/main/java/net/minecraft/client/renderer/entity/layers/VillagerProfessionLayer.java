// Stand-in for Minecraft's VillagerProfessionLayer (host program): only what this project calls.
// Picks the villager's biome-type and profession textures (drawing itself is a no-op).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;

public class VillagerProfessionLayer<T extends LivingEntity> {
    /**
     * Minecraft's layer skips invisible villagers, draws the profession only on adults with a
     * profession, and adds a level badge; this stub always picks both textures.
     */
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
                       float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(entity instanceof Villager villager)) return;
        var data = villager.getVillagerData();
        ResourceLocation typeTexture = getResourceLocation("type", BuiltInRegistries.VILLAGER_TYPE.getKey(data.getType()));
        ResourceLocation professionTexture = getResourceLocation("profession", BuiltInRegistries.VILLAGER_PROFESSION.getKey(data.getProfession()));
        renderTexture(typeTexture);
        renderTexture(professionTexture);
    }

    private ResourceLocation getResourceLocation(String folder, ResourceLocation id) {
        return id.withPath(path -> "textures/entity/villager/" + folder + "/" + path + ".png");
    }

    private void renderTexture(ResourceLocation texture) {}
}
