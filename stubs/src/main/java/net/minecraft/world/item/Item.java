// Stand-in for Minecraft's Item (host program): only what this project calls.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * The host always calls the readable methods; each routes to the internal name that 1.20.1 code
 * overrides, whose body is the base behaviour.
 */
public class Item implements ItemLike {
    /** Filled by BlockItem: the item form of each block. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    static {
        // As in the game's bootstrap, the vanilla items are registered as soon as items exist.
        try {
            Class.forName("net.minecraft.world.item.Items", true, Item.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final int maxStackSize;
    private final Rarity rarity;
    @Nullable
    private final FoodProperties food;
    @Nullable
    private final ResourceKey<JukeboxSong> jukeboxSong;
    private final Map<DataComponentType<?>, Object> components;
    @Nullable
    private final Item craftingRemainingItem;
    @Nullable
    private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
        this.food = properties.food;
        this.jukeboxSong = properties.jukeboxSong;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(properties.components));
    }

    @Override
    public Item asItem() {
        return this;
    }

    // Forge: ticks the stack burns as fuel; -1 leaves it to the vanilla fuel table, which lists no item here.
    public int getBurnTime(ItemStack itemStack, @Nullable RecipeType<?> recipeType) {
        return -1;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public Rarity getRarity() {
        return rarity;
    }

    @Nullable
    public ResourceKey<JukeboxSong> getJukeboxSong() {
        return jukeboxSong;
    }

    /** Default data components every stack of this item starts with. */
    public boolean hasCraftingRemainingItem() {
        return craftingRemainingItem != null;
    }

    /** NeoForge: stack-aware form, which items may override. */
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return hasCraftingRemainingItem();
    }

    /** NeoForge: what is left in the grid after crafting with the stack. */
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return hasCraftingRemainingItem(stack) && craftingRemainingItem != null ? new ItemStack(craftingRemainingItem) : ItemStack.EMPTY;
    }

    @Nullable
    public Item getCraftingRemainingItem() {
        return craftingRemainingItem;
    }

    public Map<DataComponentType<?>, Object> defaultComponents() {
        return components;
    }

    public String getDescriptionId() {
        return itemDescriptionId();
    }

    /** "item.namespace.path" from the registry name. */
    protected final String itemDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getResourceKey(this).map(ResourceKey::location).orElse(null);
            // An unregistered item gets "item.unregistered", which is not cached, so a later
            // registration still names it; the game gives such an item the air item's key.
            if (id == null) return "item.unregistered";
            descriptionId = "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId();
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId(stack));
    }

    public ItemStack getDefaultInstance() {
        return m_7968_();
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return m_7203_(level, player, hand);
    }

    /**
     * Food is ignored: the game starts eating an item with food properties when the player can
     * eat, while here use always passes.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) {
        return m_6225_(context);
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public boolean isFoil(ItemStack stack) {
        return m_5812_(stack);
    }

    /** No enchantments are modelled, so no stack glints unless an item says so. */
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    /** 1.21.1 form, the one the host calls; it reaches the 1.20.1 form below. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        appendHoverText(stack, context.level(), tooltip, flag);
    }

    /** 1.20.1 form. */
    public void appendHoverText(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        m_7373_(stack, level, tooltip, flag);
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Forge's client extension hook (IForgeItem); the stand-in client takes no extensions. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** The item's number in the item registry. */
    public static int getId(Item item) {
        return item == null ? 0 : BuiltInRegistries.ITEM.getId(item);
    }

    public static int m_41393_(Item item) {
        return getId(item);
    }

    @Override
    public String toString() {
        // Gives "namespace:path", or the class name when unregistered; the game gives only the
        // path.
        return BuiltInRegistries.ITEM.getResourceKey(this).map(key -> key.location().toString()).orElse(getClass().getSimpleName());
    }

    /** What a tooltip is built for: the level it is shown in, if any. */
    public interface TooltipContext {
        TooltipContext EMPTY = () -> null;

        @Nullable
        Level level();

        static TooltipContext of(@Nullable Level level) {
            return () -> level;
        }
    }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;
        FoodProperties food;
        ResourceKey<JukeboxSong> jukeboxSong;
        Item craftingRemainingItem;
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41487_(int maxStackSize) {
            return stacksTo(maxStackSize);
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            return rarity(rarity);
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }

        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
            this.jukeboxSong = song;
            return this;
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public <T> Properties component(Supplier<? extends DataComponentType<T>> type, T value) {
            return component(type.get(), value);
        }
    }
}
