/*
 * Wraps the client class's static init so it is skipped under the "forgedatadev" launcher handler
 * used for data generation. Under any other launcher the original init runs unchanged.
 */
package net.welsafen.allthemons.mixin.rctmod;

import com.gitlab.srcmc.rctmod.client.ModClient;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.neoforged.fml.loading.FMLLoader;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Prevent crashing when datagen is running
 */
@Mixin(ModClient.class)
public class ModClientMixin {

    @WrapMethod(method = "init")
    private static void init(Operation<Void> original) {
        // Any other handler name falls through to the original call.
        if(!FMLLoader.launcherHandlerName().equals("forgedatadev")) {
            original.call();
        }
    }
    
}
