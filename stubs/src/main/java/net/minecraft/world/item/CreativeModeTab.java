// Stand-in for Minecraft's CreativeModeTab (host program): only what this project calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

/** A creative inventory tab: title, icon, the tabs it comes after and the items it lists. */
public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ResourceKey<CreativeModeTab>> tabsBefore;
    private Collection<ItemStack> displayItems = List.of();

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
        this.tabsBefore = List.copyOf(builder.tabsBefore);
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        return iconGenerator.get();
    }

    public List<ResourceKey<CreativeModeTab>> getTabsBefore() {
        return tabsBefore;
    }

    /** Runs the tab's generator; the entries in order, before loader events change them. */
    public Map<ItemStack, TabVisibility> generateEntries(ItemDisplayParameters parameters) {
        Map<ItemStack, TabVisibility> entries = new LinkedHashMap<>();
        displayItemsGenerator.accept(parameters, (stack, visibility) -> {
            // Empty stacks are silently dropped here, whereas Minecraft's builder throws on any
            // stack whose count is not 1 or that is added twice, and leaves out items of disabled
            // features.
            if (!stack.isEmpty()) entries.put(stack, visibility);
        });
        return entries;
    }

    /** The final contents, set by the host after the contents event. */
    public void setDisplayItems(Collection<ItemStack> items) {
        this.displayItems = List.copyOf(items);
    }

    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS,
        PARENT_TAB_ONLY,
        SEARCH_TAB_ONLY
    }

    /**
     * Minecraft's record also carries the enabled feature flags as its first component, which this
     * stub leaves out.
     */
    public record ItemDisplayParameters(boolean hasPermissions, HolderLookup.Provider holders) {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);

        default void accept(ItemStack stack) {
            accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS);
        }

        default void m_246342_(ItemStack stack) {
            accept(stack);
        }

        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }

        default void m_246326_(ItemLike item) {
            accept(item);
        }
    }

    public static class Builder {
        private Component displayName = Component.empty();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
        };
        private final List<ResourceKey<CreativeModeTab>> tabsBefore = new ArrayList<>();

        public Builder title(Component title) {
            this.displayName = title;
            return this;
        }

        public Builder m_257941_(Component title) {
            return title(title);
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            return icon(icon);
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            return displayItems(generator);
        }

        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
            tabsBefore.addAll(List.of(tabs));
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }

        public CreativeModeTab m_257652_() {
            return build();
        }
    }
}
