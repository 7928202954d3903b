// Stand-in for Minecraft's ItemStack (host program): only what this project calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import javax.annotation.Nullable;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.MutableDataComponentHolder;

/**
 * An item, a count, the 1.20.1 NBT tag and the 1.21.1 data components (a patch over the item's
 * defaults). Saved as {id, Count, count, tag, components}.
 */
public final class ItemStack implements MutableDataComponentHolder {
    /** {"id": item id, "count": n}; the count defaults to 1. Components are not written. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            Map<String, T> map = new LinkedHashMap<>();
            map.put("id", ops.createString(String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()))));
            map.put("count", ops.createNumeric(stack.getCount()));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            Optional<Map<String, T>> map = ops.getMap(input).result();
            Optional<String> id = map.map(m -> m.get("id")).flatMap(v -> ops.getStringValue(v).result());
            if (id.isEmpty()) return DataResult.error(() -> "Item stack needs an id: " + input);
            Item item = BuiltInRegistries.ITEM.getValueExact(ResourceLocation.parse(id.get()));
            if (item == null || item == Items.AIR) return DataResult.error(() -> "Unknown item: " + id.get());
            // Any number is taken as the count here, unlike Minecraft's codec, which only accepts
            // counts from 1 to 99.
            int count = map.map(m -> m.get("count")).flatMap(v -> ops.getNumberValue(v).result()).map(Number::intValue).orElse(1);
            return DataResult.success(Pair.of(new ItemStack(item, count), input));
        }
    };

    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final ItemStack f_41583_ = EMPTY;

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;
    /** Components set or removed on this stack; Optional.empty() marks a removed default. */
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(Holder<Item> item, int count) {
        this(item.value(), count);
    }

    // ---- item and count ----

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public boolean m_41619_() {
        return isEmpty();
    }

    /** The item's use on a block, with this stack in the context's hand. */
    public InteractionResult useOn(UseOnContext context) {
        // This hands the use straight to the item. Minecraft's ItemStack.useOn also checks
        // adventure-mode placement rules and records the item-used statistic on success, and this
        // stub does neither.
        return isEmpty() ? InteractionResult.PASS : getItem().useOn(context);
    }

    /** The item's use in the air; the holder carries the stack left in the hand. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Item m_41720_() {
        return getItem();
    }

    public Holder<Item> getItemHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem());
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public int m_41613_() {
        return getCount();
    }

    public void setCount(int count) {
        if (this == EMPTY) return;
        this.count = count;
    }

    public void m_41764_(int count) {
        setCount(count);
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void m_41769_(int amount) {
        grow(amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public void m_41774_(int amount) {
        shrink(amount);
    }

    /** Takes up to amount off this stack into a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    public ItemStack m_41620_(int amount) {
        return split(amount);
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public int m_41741_() {
        return getMaxStackSize();
    }


    /** No item in the stand-in has durability. */
    public boolean isDamageableItem() {
        // This is always false in this stub. In Minecraft, a stack is damageable when its item has
        // a maximum damage and the stack is not marked unbreakable.
        return false;
    }

    public boolean m_41763_() {
        return isDamageableItem();
    }

    public int getDamageValue() {
        // This is always 0 in this stub, whereas Minecraft reads the damage from the stack's own
        // data.
        return 0;
    }

    public int m_41773_() {
        return getDamageValue();
    }

    public boolean hasCraftingRemainingItem() {
        return getItem().hasCraftingRemainingItem(this);
    }

    /** Forge: what is left of the stack's item once used in crafting (an empty bucket of a filled one), or empty. */
    public ItemStack getCraftingRemainingItem() {
        return isEmpty() ? EMPTY : getItem().getCraftingRemainingItem(this);
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean m_150930_(Item other) {
        return is(other);
    }

    public boolean is(TagKey<Item> tagKey) {
        return getItemHolder().is(tagKey);
    }


    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        copy.patch.putAll(patch);
        return copy;
    }

    public ItemStack m_41777_() {
        return copy();
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    public ItemStack m_255036_(int count) {
        return copyWithCount(count);
    }

    // ---- comparisons ----


    /** Same item, same NBT tag and same component patch. */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return Objects.equals(a.tag, b.tag) && a.patch.equals(b.patch);
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return isSameItemSameTags(a, b);
    }


    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItemSameTags(a, b);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameTags(a, b);
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return matches(a, b);
    }

    // ---- names ----

    public String getDescriptionId() {
        return getItem().getDescriptionId(this);
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public Component m_41786_() {
        return getHoverName();
    }

    /**
     * The tooltip: the name, what the item adds, then what Forge's and NeoForge's ItemTooltipEvent
     * listeners add.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        // Only the name, the item's own text and the event listeners' lines are built here.
        // Minecraft also adds enchantment and attribute lines, and with advanced tooltips on it
        // adds the item id and durability.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    /**
     * Attribute modifiers the stack gives in a slot: the stand-in's items give none of their own;
     * Forge's ItemAttributeModifierEvent listeners (socketed gems) add theirs.
     */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        if (isEmpty()) return HashMultimap.create();
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, HashMultimap.create());
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return getAttributeModifiers(slot);
    }

    // ---- 1.20.1 NBT tag ----

    @Nullable
    public CompoundTag getTag() {
        return tag;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return getTag();
    }

    public boolean hasTag() {
        return !isEmpty() && tag != null && !tag.isEmpty();
    }

    public boolean m_41782_() {
        return hasTag();
    }

    /** The shared empty stack never keeps a tag: it gets a throwaway one. */
    public CompoundTag getOrCreateTag() {
        if (this == EMPTY) return new CompoundTag();
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41784_() {
        return getOrCreateTag();
    }

    public void setTag(@Nullable CompoundTag tag) {
        if (this == EMPTY) return;
        this.tag = tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) {
        setTag(tag);
    }

    public void removeTagKey(String key) {
        if (tag != null) {
            tag.remove(key);
            if (tag.isEmpty()) tag = null;
        }
    }

    public void m_41749_(String key) {
        removeTagKey(key);
    }

    // ---- 1.21.1 data components ----

    @Override
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> set = patch.get(type);
        if (set != null) return (T) set.orElse(null);
        return (T) getItem().defaultComponents().get(type);
    }

    @Nullable
    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) {
        return get(type.get());
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public <T> T getOrDefault(Supplier<? extends DataComponentType<? extends T>> type, T fallback) {
        return getOrDefault(type.get(), fallback);
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    public boolean has(Supplier<? extends DataComponentType<?>> type) {
        return has(type.get());
    }

    @Override
    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        @SuppressWarnings("unchecked")
        T previous = (T) get(type);
        if (this == EMPTY) return previous;
        if (value == null) remove(type);
        else patch.put(type, Optional.of(value));
        return previous;
    }

    @Nullable
    public <T> T set(Supplier<? extends DataComponentType<? super T>> type, @Nullable T value) {
        return set(type.get(), value);
    }


    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        if (getItem().defaultComponents().containsKey(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
        return previous;
    }

    @Nullable
    public <T> T remove(Supplier<? extends DataComponentType<? extends T>> type) {
        return remove(type.get());
    }

    /** NeoForge: the item capability of this stack, or null. */
    @Nullable
    public <T, C> T getCapability(ItemCapability<T, C> capability, @Nullable C context) {
        return capability.getCapability(this, context);
    }

    @Nullable
    public <T> T getCapability(ItemCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    /** Sets every component of the map on this stack. */
    public void applyComponents(DataComponentMap components) {
        for (DataComponentType<?> type : components.keySet()) setUnchecked(type, components.get(type));
    }

    @SuppressWarnings("unchecked")
    private <T> void setUnchecked(DataComponentType<T> type, Object value) {
        set(type, (T) value);
    }

    // ---- saving ----

    /** 1.20.1 form: writes id, count and tag into the given compound. */
    public CompoundTag save(CompoundTag out) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(getItem());
        out.putString("id", id == null ? "minecraft:air" : id.toString());
        // Both the 1.20.1 byte "Count" and the 1.21.1 int "count" are written here, along with
        // "tag" and "components" in one compound. Each game version writes only its own count key,
        // and 1.20.1 writes no components.
        out.putByte("Count", (byte) getCount());
        out.putInt("count", getCount());
        if (tag != null) out.put("tag", tag.copy());
        CompoundTag components = saveComponents();
        if (!components.isEmpty()) out.put("components", components);
        return out;
    }

    /** The component patch: persistent set components by id, removed defaults as "!id". */
    private CompoundTag saveComponents() {
        CompoundTag out = new CompoundTag();
        Registry<DataComponentType<?>> types = BuiltInRegistries.getOrCreate(Registries.DATA_COMPONENT_TYPE);
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : patch.entrySet()) {
            ResourceLocation id = types.getKey(entry.getKey());
            if (id == null || entry.getKey().isTransient()) continue;
            if (entry.getValue().isEmpty()) out.put("!" + id, new CompoundTag());
            else encodeComponent(entry.getKey(), entry.getValue().get()).ifPresent(value -> out.put(id.toString(), value));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> Optional<Tag> encodeComponent(DataComponentType<T> type, Object value) {
        return type.codecOrThrow().encodeStart(NbtOps.INSTANCE, (T) value).result();
    }

    private void loadComponents(CompoundTag in) {
        Registry<DataComponentType<?>> types = BuiltInRegistries.getOrCreate(Registries.DATA_COMPONENT_TYPE);
        for (String key : in.getAllKeys()) {
            boolean removed = key.startsWith("!");
            ResourceLocation id = ResourceLocation.tryParse(removed ? key.substring(1) : key);
            DataComponentType<?> type = id == null ? null : types.getValueExact(id);
            if (type == null || type.isTransient()) continue;
            if (removed) patch.put(type, Optional.empty());
            else type.codecOrThrow().parse(NbtOps.INSTANCE, in.get(key)).result().ifPresent(value -> patch.put(type, Optional.of(value)));
        }
    }

    public CompoundTag m_41739_(CompoundTag out) {
        return save(out);
    }

    /** 1.21.1 form. */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return save(new CompoundTag());
    }



    /** 1.20.1 form: the empty stack when the id is unknown. */
    public static ItemStack of(CompoundTag in) {
        ResourceLocation id = ResourceLocation.tryParse(in.getString("id"));
        if (id == null) return EMPTY;
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) return EMPTY;
        // A 1.21.1 int "count" is preferred when present, and the 1.20.1 byte "Count" is the
        // fallback. Minecraft 1.20.1's ItemStack.of reads only the byte.
        int count = in.contains("count") ? in.getInt("count") : in.getByte("Count");
        ItemStack stack = new ItemStack(item, count);
        if (in.contains("tag")) stack.tag = in.getCompound("tag").copy();
        if (in.contains("components")) stack.loadComponents(in.getCompound("components"));
        return stack;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        return of(in);
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag in) {
        if (!(in instanceof CompoundTag compound)) return Optional.empty();
        ItemStack stack = of(compound);
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack);
    }


    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
