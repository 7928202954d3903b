/*
 * Declares this mod's deferred registers for blocks, items, block entity types, creative tabs,
 * menus, recipe types and recipe serializers, and fills them with static RegistryObject fields
 * whose suppliers run only when Forge creates each registry. Several suppliers call get() on other
 * entries: the table and pylon items and block entity types need their blocks, so they rely on
 * Forge registering blocks first. register(bus) attaches every register plus a lowest-priority
 * creative tab listener. The main tab lists the fixed items and the machine gems, and that
 * listener strips the gems from other tabs.
 */
package com.jalvedex.apokinetics.registry;

import com.jalvedex.apokinetics.Apokinetics;
import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.item.ApokineticTableItem;
import com.jalvedex.apokinetics.content.item.ApokineticWrenchItem;
import com.jalvedex.apokinetics.content.locator.FactoryLocatorItem;
import com.jalvedex.apokinetics.content.pylon.KineticPylonBlock;
import com.jalvedex.apokinetics.content.pylon.KineticPylonBlockEntity;
import com.jalvedex.apokinetics.content.pylon.KineticPylonBlockItem;
import com.jalvedex.apokinetics.content.pylon.KineticPylonMenu;
import com.jalvedex.apokinetics.content.recipe.AKProcessingRecipe;
import com.jalvedex.apokinetics.content.scanner.FactoryScannerItem;
import com.jalvedex.apokinetics.content.socket.MachineSocketMenu;
import com.jalvedex.apokinetics.content.table.ApokineticTableBlock;
import com.jalvedex.apokinetics.content.table.ApokineticTableBlockEntity;
import com.jalvedex.apokinetics.content.table.ApokineticTableMenu;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;

import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AKRegistries {
    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private AKRegistries() {}

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "apokinetics");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "apokinetics");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "apokinetics");
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "apokinetics");
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "apokinetics");
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "apokinetics");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "apokinetics");
    /**
     * Compared by the tab-building listener against each event's tab key, so that tab keeps its
     * gem entries.
     */
    private static final ResourceKey<CreativeModeTab> TAB_KEY =
            ResourceKey.m_135785_(Registries.f_279569_, Apokinetics.loc("main"));

    /**
     * Registered with Apotheosis at class initialization, not through a deferred register, so it
     * exists once register is first called. Its predicate returns false for every stack and it has
     * no equipment slots, so the test alone classifies no item into it.
     */
    public static final LootCategory MACHINE_LOOT_CATEGORY = LootCategory.register(LootCategory.NONE, "machine", stack -> false, new EquipmentSlot[0]);

    public static final RegistryObject<ApokineticWrenchItem> APOKINETIC_WRENCH =
            ITEMS.register("apokinetic_wrench", () -> new ApokineticWrenchItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    public static final RegistryObject<FactoryLocatorItem> FACTORY_LOCATOR =
            ITEMS.register("factory_locator", () -> new FactoryLocatorItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<FactoryScannerItem> FACTORY_SCANNER =
            ITEMS.register("factory_scanner", () -> new FactoryScannerItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> APOKINETIC_SHARD =
            ITEMS.register("apokinetic_shard", () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<ApokineticTableBlock> APOKINETIC_TABLE =
            BLOCKS.register("apokinetic_table", () -> new ApokineticTableBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(3.5F, 6.0F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
                    .m_60955_()));
    /**
     * APOKINETIC_TABLE.get() runs inside the supplier, so this item can only be built after BLOCKS
     * has filled that entry; the pylon item and both block entity types depend on their blocks the
     * same way.
     */
    public static final RegistryObject<ApokineticTableItem> APOKINETIC_TABLE_ITEM =
            ITEMS.register("apokinetic_table", () -> new ApokineticTableItem(APOKINETIC_TABLE.get(), new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<KineticPylonBlock> KINETIC_PYLON =
            BLOCKS.register("kinetic_pylon", () -> new KineticPylonBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(3.5F, 6.0F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()));
    public static final RegistryObject<KineticPylonBlockItem> KINETIC_PYLON_ITEM =
            ITEMS.register("kinetic_pylon", () -> new KineticPylonBlockItem(KINETIC_PYLON.get(), new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<BlockEntityType<ApokineticTableBlockEntity>> APOKINETIC_TABLE_BE =
            BLOCK_ENTITY_TYPES.register("apokinetic_table", () -> BlockEntityType.Builder.m_155273_(ApokineticTableBlockEntity::new, APOKINETIC_TABLE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<KineticPylonBlockEntity>> KINETIC_PYLON_BE =
            BLOCK_ENTITY_TYPES.register("kinetic_pylon", () -> BlockEntityType.Builder.m_155273_(KineticPylonBlockEntity::new, KINETIC_PYLON.get()).m_58966_(null));
    /**
     * IForgeMenuType.create takes a factory that also receives the buffer written when the menu is
     * opened, so each menu constructor can read that extra data on the client.
     */
    public static final RegistryObject<MenuType<MachineSocketMenu>> SOCKET_MENU =
            MENUS.register("machine_socket", () -> IForgeMenuType.create(MachineSocketMenu::new));
    public static final RegistryObject<MenuType<ApokineticTableMenu>> APOKINETIC_TABLE_MENU =
            MENUS.register("apokinetic_table", () -> IForgeMenuType.create(ApokineticTableMenu::new));
    public static final RegistryObject<MenuType<KineticPylonMenu>> KINETIC_PYLON_MENU =
            MENUS.register("kinetic_pylon", () -> IForgeMenuType.create(KineticPylonMenu::new));
    /**
     * Both recipe types use the same AKProcessingRecipe class. They differ only in their registry
     * name and in the serializer bound to them below.
     */
    public static final RegistryObject<RecipeType<AKProcessingRecipe>> FROSTWORK_RECIPE_TYPE =
            RECIPE_TYPES.register("frostwork", () -> simpleRecipeType("frostwork"));
    public static final RegistryObject<RecipeType<AKProcessingRecipe>> MOMENTUM_RECIPE_TYPE =
            RECIPE_TYPES.register("momentum", () -> simpleRecipeType("momentum"));

    /**
     * The serializer receives the recipe type's RegistryObject, not its value, so no get() happens
     * while the serializer is built.
     */
    public static final RegistryObject<RecipeSerializer<AKProcessingRecipe>> FROSTWORK_SERIALIZER =
            RECIPE_SERIALIZERS.register("frostwork", () -> new AKProcessingRecipe.Serializer(FROSTWORK_RECIPE_TYPE));
    public static final RegistryObject<RecipeSerializer<AKProcessingRecipe>> MOMENTUM_SERIALIZER =
            RECIPE_SERIALIZERS.register("momentum", () -> new AKProcessingRecipe.Serializer(MOMENTUM_RECIPE_TYPE));

    /**
     * This tab is placed after the built-in tab f_256731_, and the wrench is its icon; the display
     * lambda runs each time the tab contents are built.
     */
    public static final RegistryObject<CreativeModeTab> TAB =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.apokinetics"))
                    .withTabsBefore(CreativeModeTabs.f_256731_)
                    .m_257737_(() -> new ItemStack(APOKINETIC_WRENCH.get()))
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(APOKINETIC_WRENCH.get());
                        output.m_246326_(FACTORY_LOCATOR.get());
                        output.m_246326_(FACTORY_SCANNER.get());
                        output.m_246326_(APOKINETIC_SHARD.get());
                        output.m_246326_(APOKINETIC_TABLE_ITEM.get());
                        output.m_246326_(KINETIC_PYLON_ITEM.get());

                        // Asks for one stack per MachineGem and per rarity in Apotheosis's ordered
                        // list. For example, 2 gems and 4 rarities give up to 8 entries, and a
                        // stack for which m_41619_ returns true is skipped.
                        for (MachineGem gem : MachineGem.values()) {
                            RarityRegistry.INSTANCE.getOrderedRarities().forEach(rarity -> {
                                ItemStack stack = ApotheosisGemCompat.machineGemStack(gem, rarity.get());
                                if (!stack.m_41619_()) {
                                    // Gem entries are whole ItemStacks built from a gem and a
                                    // rarity, while the fixed entries above are passed as items.
                                    output.m_246342_(stack);
                                }
                            });
                        }
                    })
                    .m_257652_());

    /**
     * Returns an anonymous RecipeType that overrides only toString, giving the string form of
     * Apokinetics.loc(name). The name it is registered under comes from RECIPE_TYPES.register, not
     * from this method.
     */
    private static RecipeType<AKProcessingRecipe> simpleRecipeType(String name) {
        return new RecipeType<>() {
            @Override
            public String toString() {
                return Apokinetics.loc(name).toString();
            }
        };
    }

    /**
     * Call once with the mod event bus during mod construction; the order of the register calls
     * below does not change the order in which Forge fires its registries.
     */
    public static void register(IEventBus bus) {
        // Reads the static loot category field before the deferred registers are attached.
        LootCategory ignored = MACHINE_LOOT_CATEGORY;
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITY_TYPES.register(bus);
        TABS.register(bus);
        MENUS.register(bus);
        RECIPE_TYPES.register(bus);
        RECIPE_SERIALIZERS.register(bus);
        // LOWEST priority makes this listener run after normal-priority listeners of the same
        // event, so it sees the entries they added and can remove them.
        bus.addListener(EventPriority.LOWEST, AKRegistries::removeApokineticsGemsFromOtherCreativeTabs);
    }

    /**
     * Leaves this mod's tab and the built-in tab f_256750_ unchanged. For every other tab it walks
     * the entries and drops each stack recognised as a machine gem, removing through the same
     * iterator that is walking them.
     */
    private static void removeApokineticsGemsFromOtherCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        if (TAB_KEY.equals(event.getTabKey()) || CreativeModeTabs.f_256750_.equals(event.getTabKey())) {
            return;
        }

        Iterator<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> iterator = event.getEntries().iterator();
        while (iterator.hasNext()) {
            if (isApokineticsMachineGem(iterator.next().getKey())) {
                iterator.remove();
            }
        }
    }

    /**
     * A stack counts as a machine gem exactly when ApotheosisGemCompat.getMachineGem returns a
     * non-empty Optional for it.
     */
    private static boolean isApokineticsMachineGem(ItemStack stack) {
        return ApotheosisGemCompat.getMachineGem(stack).isPresent();
    }
}
