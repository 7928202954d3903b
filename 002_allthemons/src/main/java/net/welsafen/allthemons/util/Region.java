/*
 * Enum of regions with a numeric id, a serialized name, a species count and a hex colour. Save
 * data goes through CODEC by serialized name, and the network goes through STREAM_CODEC by id.
 * Unknown names and ids fall back to NONE.
 */
package net.welsafen.allthemons.util;

import com.mojang.serialization.Codec;

import cy.jdkdigital.productivelib.util.ColorUtil;

import io.netty.buffer.ByteBuf;

import java.util.function.IntFunction;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.NotNull;

public enum Region implements StringRepresentable {
    NONE(0, "unbound", 0, "#ffe644"),
    KANTO(1, "kantonian", 151, "#E8341C"),
    JOHTO(2, "johtonian", 100, "#C8A84B"),
    HOENN(3, "hoennian", 135, "#4A90D9"),
    SINNOH(4, "sinnohan", 107, "#9B8EC4"),
    UNOVA(5, "unovan", 156, "#2D2D2D"),
    KALOS(6, "kalosian", 72, "#3D9B8A"),
    ALOLA(7, "alolan", 108, "#F4A72B"),
    GALAR(8, "galarian", 110, "#4E9C57"),
    HISUI(9, "hisuian", 34, "#B05C2F"),
    PALDEA(10, "paldean", 122, "#D94F6E");

    public static final Codec<Region> CODEC = StringRepresentable.fromValues(Region::values);
    /**
     * ByIdMap.continuous expects the ids to run from 0 with no gaps, so a new region needs the
     * next free id. The ZERO strategy maps an out-of-range id to NONE, the element at index 0.
     */
    public static final IntFunction<Region> BY_ID = ByIdMap.continuous(region -> region.id, values(), ByIdMap.OutOfBoundsStrategy.ZERO);
    public static final StreamCodec<ByteBuf, Region> STREAM_CODEC = ByteBufCodecs.idMapper(BY_ID, region -> region.id);
    
    private final int id;
    private final String name;
    private final int monCount;
    private final String color;

    private Region(int i, String name, int monCount, String color) {
        this.id = i;
        this.name = name;
        this.monCount = monCount;
        this.color = color;
    }

    @Override
    public @NotNull String getSerializedName() {
        return this.name;
    }

    /**
     * Does a linear search on the serialized name, such as "kantonian" rather than "KANTO", and
     * returns NONE when nothing matches.
     */
    public static Region fromName(String name) {
        for (Region region : values()) {
            if (region.getSerializedName().equals(name)) {
                return region;
            }
        }
        return NONE;
    }

    public int getMonCount() {
        return monCount;
    }

    /**
     * Converts the hex string to an int through ColorUtil.getCacheColor each time it is called.
     */
    public int getColor() {
        return ColorUtil.getCacheColor(color);
    }
}
