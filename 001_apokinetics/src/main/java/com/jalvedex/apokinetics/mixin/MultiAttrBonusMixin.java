/*
 * Replaces how a multi-attribute gem bonus adds its modifiers and builds its tooltip so every
 * modifier amount scales with the gem's rotation. The shadowed modifiers list holds entries whose
 * type is not visible, so their attr, op and build methods are called reflectively; a null from
 * any of them skips that entry. Both paths build a modifier with the original id, name and
 * operation and only a scaled amount.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.MultiAttrBonus;
import dev.shadowsoffire.attributeslib.AttributesLib;
import dev.shadowsoffire.attributeslib.api.IFormattableAttribute;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MultiAttrBonus.class, remap = false)
public abstract class MultiAttrBonusMixin {
    @Shadow
    protected List<?> modifiers;
    @Shadow
    protected String desc;

    @Inject(method = "addModifiers", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleMultiAttributes(ItemStack gem, LootRarity rarity,
            BiConsumer<Attribute, AttributeModifier> map, CallbackInfo ci) {
        // Modifier i is paired with the gem's UUID at index i, so the gem must carry at least as
        // many UUIDs as there are modifiers, or get throws.
        List<UUID> ids = GemItem.getUUIDs(gem);
        for (int i = 0; i < this.modifiers.size(); i++) {
            Object entry = this.modifiers.get(i);
            Attribute attribute = (Attribute) invoke(entry, "attr");
            AttributeModifier original = (AttributeModifier) invoke(entry, "build",
                    UUID.class, LootRarity.class, ids.get(i), rarity);
            if (attribute != null && original != null) {
                // A new modifier is built because only the amount changes; keeping the original id
                // means the scaled modifier replaces rather than adds to an unscaled one with that
                // id.
                map.accept(attribute, new AttributeModifier(original.m_22209_(), original.m_22214_(),
                        GemRotation.scale(gem, original.m_22218_()), original.m_22217_()));
            }
        }
        // Cancelled whether or not any entry was skipped, so the original unscaled modifiers are
        // never added.
        ci.cancel();
    }

    @Inject(method = "getSocketBonusTooltip", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleMultiAttributeTooltip(ItemStack gem, LootRarity rarity,
            CallbackInfoReturnable<Component> cir) {
        // Arguments for the description key: slots 0..n-1 hold the formatted values, slots n..2n-1
        // the matching value components; a skipped entry leaves both its slots null.
        Object[] values = new Object[this.modifiers.size() * 2];
        for (int i = 0; i < this.modifiers.size(); i++) {
            Object entry = this.modifiers.get(i);
            Attribute attribute = (Attribute) invoke(entry, "attr");
            AttributeModifier.Operation operation = (AttributeModifier.Operation) invoke(entry, "op");
            AttributeModifier original = (AttributeModifier) invoke(entry, "build",
                    UUID.class, LootRarity.class, UUID.randomUUID(), rarity);
            if (attribute == null || operation == null || original == null) {
                continue;
            }
            AttributeModifier scaled = new AttributeModifier(original.m_22209_(), original.m_22214_(),
                    GemRotation.scale(gem, original.m_22218_()), original.m_22217_());
            Component valueComponent = IFormattableAttribute.toComponent(attribute, scaled,
                    AttributesLib.getTooltipFlag());
            // The quanta share of the amount; e.g. an amount of 2 scaled to 3, or to 2.5 without
            // quanta, gives a delta of 0.5.
            double delta = scaled.m_22218_() - GemRotation.scaleWithoutQuanta(gem, original.m_22218_());
            values[i] = QuantaTooltip.appendAttribute(valueComponent, original.m_22217_(), delta);
            values[this.modifiers.size() + i] = IFormattableAttribute.toValueComponent(attribute, operation, i,
                    AttributesLib.getTooltipFlag());
        }
        cir.setReturnValue(Component.m_237110_(this.desc, values).m_130940_(ChatFormatting.YELLOW));
    }

    // Calls a declared two-argument method reflectively; any failure yields null.
    private static Object invoke(Object target, String method, Class<?> firstType, Class<?> secondType,
                                 Object first, Object second) {
        if (target == null) {
            return null;
        }
        try {
            // getDeclaredMethod needs the exact parameter types and only finds methods declared on
            // the entry's own runtime class, not inherited ones; setAccessible lets private
            // methods be called.
            Method found = target.getClass().getDeclaredMethod(method, firstType, secondType);
            found.setAccessible(true);
            return found.invoke(target, first, second);
        } catch (ReflectiveOperationException ex) {
            // ReflectiveOperationException covers a missing method, blocked access and an
            // exception thrown by the called method; runtime exceptions outside that type still
            // propagate.
            return null;
        }
    }

    private static Object invoke(Object target, String method) {
        if (target == null) {
            return null;
        }
        try {
            // Same lookup rules as the two-argument form, for accessors that take no parameters.
            Method found = target.getClass().getDeclaredMethod(method);
            found.setAccessible(true);
            return found.invoke(target);
        } catch (ReflectiveOperationException ex) {
            return null;
        }
    }
}
