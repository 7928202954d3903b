// Stand-in for Minecraft's Player (host program): only what this project calls.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** A player: inventory, open menu, abilities, cooldowns and profile. */
public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu;
    /** The open menu (the inventory menu when none is open); f_36096_ holds the same menu. */
    public AbstractContainerMenu containerMenu;
    public AbstractContainerMenu f_36096_;
    @Nullable
    private Component displayName;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
        this.inventoryMenu = new InventoryMenu(inventory, this);
        setContainerMenu(inventoryMenu);
    }

    public Player(Level level, GameProfile gameProfile) {
        this(level, BlockPos.ZERO, 0.0F, gameProfile);
    }

    public void setContainerMenu(AbstractContainerMenu menu) {
        this.containerMenu = menu;
        this.f_36096_ = menu;
    }

    /** Closes the open menu and falls back to the inventory menu. */
    public void closeContainer() {
        if (containerMenu != inventoryMenu) containerMenu.removed(this);
        setContainerMenu(inventoryMenu);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    /** The name as shown in chat, as NeoForge's NameFormat listeners made it. */
    @Override
    public Component getDisplayName() {
        // Minecraft also applies team formatting and hover text to this name; this stub returns
        // the NameFormat result alone.
        if (displayName == null) refreshDisplayName();
        return displayName;
    }

    public void refreshDisplayName() {
        displayName = NeoForge.EVENT_BUS.post(new PlayerEvent.NameFormat(this, getName())).getDisplayname();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory m_150109_() {
        return getInventory();
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Abilities m_150110_() {
        return getAbilities();
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public ItemCooldowns m_36335_() {
        return getCooldowns();
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    /** Forge: how far the player reaches blocks. */
    public double getBlockReach() {
        return isCreative() ? 5.0D : 4.5D;
    }

    /** Shown in chat or above the hotbar; the player's side decides how (ServerPlayer, LocalPlayer). */
    public void displayClientMessage(Component message, boolean actionBar) {
    }

    public void m_5661_(Component message, boolean actionBar) {
        displayClientMessage(message, actionBar);
    }

    /** Adds to the inventory; false when some of the stack did not fit. */
    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Throws a stack from the player as an item entity (server side). */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty() || level().isClientSide()) return null;
        // No throw motion or thrower is set here; Minecraft sends the item along the player's
        // look.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        entity.setPickUpDelay(40);
        level().addFreshEntity(entity);
        return entity;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET -> inventory.armor.get(0);
            case LEGS -> inventory.armor.get(1);
            case CHEST -> inventory.armor.get(2);
            case HEAD -> inventory.armor.get(3);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET -> inventory.armor.set(0, stack);
            case LEGS -> inventory.armor.set(1, stack);
            case CHEST -> inventory.armor.set(2, stack);
            case HEAD -> inventory.armor.set(3, stack);
        }
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        if (!level().isClientSide()) {
            if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
            else containerMenu.broadcastChanges();
        }
    }
}
