// Stand-in for Jade's IJadeProvider (outside mod): only what this project calls.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IJadeProvider {
    ResourceLocation getUid();
}
