// Stand-in for Mekanism's ChemicalStack (outside mod): only what this project calls.
package mekanism.api.chemical;

import com.google.gson.JsonObject;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** An amount (mB) of one chemical. */
public class ChemicalStack {
    private final ResourceLocation id;
    private final long amount;

    public ChemicalStack(Holder<Chemical> chemical, long amount) {
        this.id = chemical.unwrapKey().map(k -> k.location()).orElseGet(() -> chemical.value().getRegistryName());
        this.amount = amount;
    }

    public ChemicalStack(Chemical chemical, long amount) {
        this.id = chemical.getRegistryName();
        this.amount = amount;
    }

    public long getAmount() { return amount; }

    public ResourceLocation getTypeRegistryName() {
        return id;
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(getTypeRegistryName()));
        o.addProperty("amount", amount);
        return o;
    }
}
