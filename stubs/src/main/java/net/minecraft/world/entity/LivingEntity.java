// Stand-in for Minecraft's LivingEntity (host program): only what this project calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

/** Health, equipment, effects and attributes. */
public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final AttributeMap attributes = new AttributeMap();
    private float health = 20.0F;
    /**
     * Max health is a fixed 20 here, not read from the max-health attribute as in Minecraft.
     */
    private float maxHealth = 20.0F;

    /** Head rotation (yaw) now and at the previous tick. */
    public float yHeadRot, yHeadRotO;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void setYHeadRot(float rot) {
        this.yHeadRot = rot;
    }

    // ---- health ----

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public float m_21233_() {
        return getMaxHealth();
    }

    public void heal(float amount) {
        if (health > 0.0F) setHealth(health + amount);
    }

    public void m_5634_(float amount) {
        heal(amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && !isDeadOrDying();
    }

    /** Takes the damage from health; at zero the entity dies and is removed as killed. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike Minecraft, there is no hurt cooldown and no armor or resistance reduction, so
        // each call takes the full amount.
        if (!isAlive() || amount <= 0.0F || isInvulnerableTo(source)) return false;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    /**
     * Dies: the drops (none for a plain living entity; see dropCustomDeathLoot) go through Forge's
     * and NeoForge's LivingDropsEvent and what is left is spawned, then the entity is removed as killed.
     */
    public void die(DamageSource source) {
        if (!level().isClientSide()) {
            List<ItemEntity> drops = new ArrayList<>();
            dropCustomDeathLoot(source, drops);
            if (!MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDropsEvent(this, source, drops))
                    && !NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled())
                for (ItemEntity drop : drops) level().addFreshEntity(drop);
        }
        remove(RemovalReason.KILLED);
    }

    /** Adds what the entity itself drops on death. */
    protected void dropCustomDeathLoot(DamageSource source, List<ItemEntity> drops) {
    }

    /**
     * Landing after a fall: NeoForge's LivingFallEvent may cancel it; otherwise every block past
     * the third costs one health, times the multiplier. True if damage was dealt.
     */
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingFallEvent(this)).isCanceled()) return false;
        // Unlike Minecraft, jump boost does not shorten the fall, and a listener's changes to the
        // event's distance or multiplier are ignored. For example, 5.5 blocks at multiplier 1
        // gives ceil(2.5) = 3.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        return damage > 0 && hurt(source, damage);
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return getItemBySlot(slot);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return getItemInHand(hand);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21205_() {
        return getMainHandItem();
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21206_() {
        return getOffhandItem();
    }

    public boolean isHolding(Item item) {
        return getMainHandItem().is(item) || getOffhandItem().is(item);
    }

    /** Arm swing is an animation only. */
    public void swing(InteractionHand hand) {
    }

    public void m_6674_(InteractionHand hand) {
        swing(hand);
    }

    // ---- effects ----

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) {
        return activeEffects.get(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return getEffect(effect);
    }

    /** Adds the effect, or upgrades a weaker or shorter one already there. */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance existing = activeEffects.get(instance.getEffect());
        if (existing == null) {
            activeEffects.put(instance.getEffect(), instance);
            return true;
        }
        return existing.update(instance);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        return addEffect(instance);
    }

    public boolean removeEffect(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    // ---- attributes ----

    public AttributeMap getAttributes() {
        return attributes;
    }

    public AttributeMap m_21204_() {
        return getAttributes();
    }

    @Nullable
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    /**
     * One tick: Forge's LivingTickEvent first (canceling skips the tick), then effects count
     * down and equipment changes since the last tick are applied: the attribute modifiers of the
     * stack that left a slot come off, those of the stack now in it go on, and the change is
     * posted as a LivingEquipmentChangeEvent.
     */
    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick()) it.remove();
        }
        detectEquipmentChanges();
    }

    private void detectEquipmentChanges() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack previous = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack current = getItemBySlot(slot);
            if (!ItemStack.matches(previous, current)) {
                lastEquipment.put(slot, current.copy());
                attributes.removeAttributeModifiers(previous.getAttributeModifiers(slot));
                attributes.addTransientAttributeModifiers(current.getAttributeModifiers(slot));
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, previous, current));
            }
        }
    }
}
