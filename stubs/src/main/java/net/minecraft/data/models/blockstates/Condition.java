// Stand-in for Minecraft's Condition (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** The "when" of a multipart case: the property values a state must have. */
public interface Condition extends Supplier<JsonElement> {
    static TerminalCondition condition() {
        return new TerminalCondition();
    }

    class TerminalCondition implements Condition {
        private final Map<String, String> terms = new LinkedHashMap<>();

        public <T extends Comparable<T>> TerminalCondition term(Property<T> property, T value) {
            // A second term for the same property replaces the first here; Minecraft's throws.
            terms.put(property.getName(), property.getName(value));
            return this;
        }

        @Override
        public JsonElement get() {
            JsonObject json = new JsonObject();
            terms.forEach(json::addProperty);
            return json;
        }
    }
}
