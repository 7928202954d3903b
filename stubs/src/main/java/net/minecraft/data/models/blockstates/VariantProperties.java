// Stand-in for Minecraft's VariantProperties (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

import com.google.gson.JsonPrimitive;
import net.minecraft.resources.ResourceLocation;

public class VariantProperties {
    public static final VariantProperty<ResourceLocation> MODEL = new VariantProperty<>("model", m -> new JsonPrimitive(m.toString()));
    public static final VariantProperty<Rotation> Y_ROT = new VariantProperty<>("y", r -> new JsonPrimitive(r.value));

    public enum Rotation {
        R0(0),
        R90(90),
        R180(180),
        R270(270);

        final int value;

        Rotation(int value) {
            this.value = value;
        }
    }
}
