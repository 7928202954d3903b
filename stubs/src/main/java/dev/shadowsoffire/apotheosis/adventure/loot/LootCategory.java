// Stand-in for Apotheosis's LootCategory (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** A kind of item that can take affixes and gems; categories are checked in order. */
public final class LootCategory {
    private static final List<LootCategory> VALUES = new ArrayList<>();

    public static final LootCategory NONE = new LootCategory("none", s -> false, new EquipmentSlot[0]);
    public static final Codec<LootCategory> CODEC = Codec.STRING.flatXmap(
        s -> {
            LootCategory c = byId(s);
            return c != null ? DataResult.success(c) : DataResult.error(() -> "Unknown loot category " + s);
        },
        c -> DataResult.success(c.getName()));

    private final String name;
    private final Predicate<ItemStack> validator;
    private final EquipmentSlot[] slots;

    private LootCategory(String name, Predicate<ItemStack> validator, EquipmentSlot[] slots) {
        this.name = name;
        this.validator = validator;
        this.slots = slots;
    }

    /** Adds a category checked right after {@code before} (at the start when before is NONE). */
    public static synchronized LootCategory register(LootCategory before, String name, Predicate<ItemStack> validator, EquipmentSlot[] slots) {
        if (byId(name) != null) throw new IllegalArgumentException("Duplicate loot category " + name);
        LootCategory cat = new LootCategory(name, validator, slots);
        int index = before == NONE ? 0 : VALUES.indexOf(before) + 1;
        VALUES.add(Math.max(0, index), cat);
        return cat;
    }

    public static LootCategory byId(String name) {
        if (NONE != null && NONE.name.equals(name)) return NONE;
        for (LootCategory c : VALUES) if (c.name.equals(name)) return c;
        return null;
    }

    public static LootCategory forItem(ItemStack stack) {
        if (stack.isEmpty()) return NONE;
        for (LootCategory c : VALUES) if (c.isValid(stack)) return c;
        return NONE;
    }

    public static List<LootCategory> values() {
        return Collections.unmodifiableList(VALUES);
    }

    public String getName() { return name; }
    public EquipmentSlot[] getSlots() { return slots; }
    public boolean isValid(ItemStack stack) { return validator.test(stack); }
    public boolean isNone() { return this == NONE; }

    @Override
    public String toString() {
        return name;
    }
}
