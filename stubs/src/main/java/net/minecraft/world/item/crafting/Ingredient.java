// Stand-in for Minecraft's Ingredient (host program): only what this project calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * Accepts stacks of any listed item or of any item in a listed tag. Written as {"item": id},
 * {"tag": id} or a list of those; sent over the network as its item stacks.
 */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    public static final Codec<Ingredient> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Ingredient input) {
            List<T> values = new ArrayList<>();
            for (Value value : input.values) {
                Map<String, T> map = new LinkedHashMap<>();
                map.put(value.tag() != null ? "tag" : "item", ops.createString(value.id().toString()));
                values.add(ops.createMap(map));
            }
            return DataResult.success(values.size() == 1 ? values.get(0) : ops.createList(values));
        }

        @Override
        public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<List<T>> list = ops.getList(input);
            List<T> entries = list.result().isPresent() ? list.result().get() : List.of(input);
            List<Value> values = new ArrayList<>();
            for (T entry : entries) {
                DataResult<Map<String, T>> map = ops.getMap(entry);
                if (map.result().isEmpty()) return DataResult.error(() -> "Ingredient entry is not an object: " + entry);
                Map<String, T> fields = map.result().get();
                T item = fields.get("item");
                T tag = fields.get("tag");
                String id = item != null ? ops.getStringValue(item).result().orElse(null)
                        : tag != null ? ops.getStringValue(tag).result().orElse(null) : null;
                if (id == null) return DataResult.error(() -> "Ingredient entry needs an item or a tag: " + entry);
                // An entry with both "item" and "tag" is read as the item, and the tag is ignored;
                // Minecraft's codec rejects such an entry.
                values.add(item != null ? Value.item(ResourceLocation.parse(id)) : Value.tag(ResourceLocation.parse(id)));
            }
            return DataResult.success(Pair.of(new Ingredient(values), input));
        }
    };

    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Ingredient decode(RegistryFriendlyByteBuf buf) {
            return fromNetwork(buf);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, Ingredient value) {
            value.toNetwork(buf);
        }
    };

    private final List<Value> values;

    private Ingredient(List<Value> values) {
        this.values = List.copyOf(values);
    }

    public static Ingredient of(ItemLike... items) {
        List<Value> values = new ArrayList<>();
        for (ItemLike item : items) {
            Item it = item.asItem();
            if (it != Items.AIR) values.add(Value.item(BuiltInRegistries.ITEM.getKey(it)));
        }
        return values.isEmpty() ? EMPTY : new Ingredient(values);
    }

    public static Ingredient of(ItemStack... stacks) {
        return of(Arrays.stream(stacks).filter(s -> !s.isEmpty()).map(ItemStack::getItem).toArray(ItemLike[]::new));
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(Value.tag(tag.location())));
    }

    /** Every stack that matches: listed items and the items in listed tags. */
    public ItemStack[] getItems() {
        List<ItemStack> stacks = new ArrayList<>();
        for (Value value : values) {
            if (value.tag() != null) {
                for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(value.tag())) stacks.add(new ItemStack(holder.value()));
            } else {
                Item item = BuiltInRegistries.ITEM.get(value.id());
                if (item != null && item != Items.AIR) stacks.add(new ItemStack(item));
            }
        }
        return stacks.toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(ItemStack stack) {
        // For a null stack, an empty ingredient gives true here, unlike Minecraft, where a null
        // stack never matches.
        if (stack == null || stack.isEmpty()) return values.isEmpty();
        for (Value value : values) {
            if (value.tag() != null ? stack.is(value.tag()) : value.id().equals(BuiltInRegistries.ITEM.getKey(stack.getItem())))
                return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    // ---- JSON (1.20.1) ----

    public static Ingredient fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonParseException("Item cannot be null");
        List<Value> values = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) values.add(valueFromJson(element));
        } else {
            values.add(valueFromJson(json));
        }
        return new Ingredient(values);
    }

    public static Ingredient m_43917_(JsonElement json) {
        return fromJson(json);
    }

    private static Value valueFromJson(JsonElement element) {
        if (!element.isJsonObject()) throw new JsonParseException("Expected item to be object or array of objects");
        JsonObject object = element.getAsJsonObject();
        if (object.has("item") && object.has("tag")) throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        // The id is stored without checking the item registry, so an unknown item loads without
        // error and is then left out by getItems; Minecraft 1.20.1 throws on an unknown item.
        if (object.has("item")) return Value.item(ResourceLocation.parse(object.get("item").getAsString()));
        if (object.has("tag")) return Value.tag(ResourceLocation.parse(object.get("tag").getAsString()));
        throw new JsonParseException("An ingredient entry needs either a tag or an item");
    }

    public JsonElement toJson() {
        JsonArray array = new JsonArray();
        for (Value value : values) {
            JsonObject object = new JsonObject();
            object.addProperty(value.tag() != null ? "tag" : "item", value.id().toString());
            array.add(object);
        }
        return array.size() == 1 ? array.get(0) : array;
    }

    // ---- network: the matching stacks ----

    public void toNetwork(FriendlyByteBuf buf) {
        ItemStack[] items = getItems();
        buf.writeVarInt(items.length);
        for (ItemStack stack : items) buf.writeItem(stack);
    }

    public void m_43923_(FriendlyByteBuf buf) {
        toNetwork(buf);
    }

    public static Ingredient fromNetwork(FriendlyByteBuf buf) {
        int size = buf.readVarInt();
        ItemStack[] stacks = new ItemStack[size];
        for (int i = 0; i < size; i++) stacks[i] = buf.readItem();
        return of(stacks);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        return fromNetwork(buf);
    }

    /** One entry: an item id, or a tag (then tag is set). */
    private record Value(ResourceLocation id, TagKey<Item> tag) {
        static Value item(ResourceLocation id) {
            return new Value(id, null);
        }

        static Value tag(ResourceLocation id) {
            return new Value(id, TagKey.create(Registries.ITEM, id));
        }
    }
}
