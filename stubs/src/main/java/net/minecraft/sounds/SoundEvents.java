// Stand-in for Minecraft's SoundEvents (host program): only what this project calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

// Vanilla sounds by id. Sounds are not played by the stand-in; where the stand-in does not know the
// id behind an internal (SRG) name, the id is that name.
public class SoundEvents {
    public static final SoundEvent CHICKEN_EGG = of("entity.chicken.egg");
    public static final SoundEvent SNIFFER_EGG_CRACK = of("block.sniffer_egg.crack");
    public static final SoundEvent VILLAGER_WORK_TOOLSMITH = of("entity.villager.work_toolsmith");
    public static final SoundEvent BEACON_ACTIVATE = of("block.beacon.activate");
    public static final SoundEvent f_11736_ = BEACON_ACTIVATE;
    public static final SoundEvent BEACON_DEACTIVATE = of("block.beacon.deactivate");
    public static final SoundEvent f_11738_ = BEACON_DEACTIVATE;
    public static final SoundEvent BEACON_POWER_SELECT = of("block.beacon.power_select");
    public static final SoundEvent f_11739_ = BEACON_POWER_SELECT;
    public static final SoundEvent f_11871_ = of("f_11871_");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = of("block.enchantment_table.use");
    public static final SoundEvent f_11887_ = ENCHANTMENT_TABLE_USE;
    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
    public static final SoundEvent f_144243_ = AMETHYST_BLOCK_CHIME;
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(of("ui.button.click"));
    public static final Holder<SoundEvent> f_12490_ = UI_BUTTON_CLICK;

    private static SoundEvent of(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
