/*
 * Decides which machine blocks can hold gems and which gems each accepts, using a built-in table
 * keyed by block registry id plus two config lists: disabled machine ids and machine=gems
 * overrides. The config lists are parsed into an immutable snapshot kept in a volatile field and
 * rebuilt under the class lock only when the live lists stop equalling the copies it was parsed
 * from. An override for an id replaces that id's default gems entirely, and a disabled id is
 * refused by isSocketable, accepts and compatibleMachineNames. The same data also yields readable
 * machine and gem names for display.
 */
package com.jalvedex.apokinetics.content.socket;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class MachineCompatibility
{
    /**
     * Filled once by the static block below; the code after it only reads the map.
     */
    private static final Map<ResourceLocation, EnumSet<MachineGem>> DEFAULTS = new HashMap<>();
    /**
     * Starts empty; with empty config lists this snapshot already matches and no parse is needed.
     */
    private static volatile ConfiguredCompatibility configuredCompatibility = ConfiguredCompatibility.empty();

    static
    {
        add("create:mechanical_drill", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.YIELDING, MachineGem.RUPTURE);
        add("create:mechanical_saw", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.PRECISION, MachineGem.YIELDING, MachineGem.RUPTURE);
        add("create:crushing_wheel", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.PRECISION, MachineGem.YIELDING, MachineGem.RUPTURE);
        add("create:millstone", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.YIELDING, MachineGem.PRECISION);
        add("create:mechanical_press", MachineGem.VELOCITY, MachineGem.PRECISION, MachineGem.YIELDING, MachineGem.EQUILIBRIUM);
        add("create:mechanical_mixer", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.PRECISION, MachineGem.YIELDING, MachineGem.IGNITION);
        add("create:blaze_burner", MachineGem.IGNITION);
        add("create:encased_fan",
                MachineGem.VELOCITY,
                MachineGem.EQUILIBRIUM,
                MachineGem.IMPACT,
                MachineGem.EXTENSION,
                MachineGem.PRECISION,
                MachineGem.IGNITION,
                MachineGem.FROSTWORK,
                MachineGem.YIELDING);

        add("create:deployer", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.PRECISION, MachineGem.YIELDING);
        add("create:mechanical_crafter", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM);

        add("create:spout", MachineGem.PRECISION, MachineGem.FLOWING, MachineGem.IGNITION);
        add("create:item_drain", MachineGem.FLOWING, MachineGem.IGNITION);
        add("create:mechanical_pump", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.FLOWING);
        add("create:hose_pulley", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.FLOWING);

        add("create:mechanical_arm", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.CONVEYANCE, MachineGem.EXTENSION);
        add("create:belt", MachineGem.CONVEYANCE, MachineGem.MOMENTUM);
        add("create:chute", MachineGem.CONVEYANCE);
        add("create:smart_chute", MachineGem.CONVEYANCE);
        add("create:andesite_funnel", MachineGem.CONVEYANCE);
        add("create:brass_funnel", MachineGem.CONVEYANCE);
        add("create:andesite_belt_funnel", MachineGem.CONVEYANCE);
        add("create:brass_belt_funnel", MachineGem.CONVEYANCE);
        add("create:packager", MachineGem.CONVEYANCE);
        add("create:repackager", MachineGem.CONVEYANCE);
        add("create:chain_conveyor", MachineGem.CONVEYANCE, MachineGem.EQUILIBRIUM);
        add("create:weighted_ejector", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.CONVEYANCE, MachineGem.EXTENSION);

        add("create:turntable", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM);
        add("create:mechanical_bearing", MachineGem.EQUILIBRIUM, MachineGem.VELOCITY);
        add("create:windmill_bearing", MachineGem.MOMENTUM);
        add("create:water_wheel", MachineGem.FLOWING, MachineGem.MOMENTUM);
        add("create:large_water_wheel", MachineGem.FLOWING, MachineGem.MOMENTUM);
        add("create:hand_crank", MachineGem.MOMENTUM);
        // Seventeen valve handle ids, all taking only MOMENTUM.
        addValveHandles();
        add("create:steam_engine", MachineGem.IGNITION, MachineGem.MOMENTUM);

        add("create:mechanical_piston", MachineGem.VELOCITY, MachineGem.IMPACT, MachineGem.EQUILIBRIUM, MachineGem.EXTENSION);
        add("create:sticky_mechanical_piston", MachineGem.VELOCITY, MachineGem.IMPACT, MachineGem.EQUILIBRIUM, MachineGem.EXTENSION);
        add("create:gantry_shaft", MachineGem.VELOCITY);

        add("create:rope_pulley", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.EXTENSION);
        add("create:elevator_pulley", MachineGem.VELOCITY, MachineGem.EQUILIBRIUM, MachineGem.EXTENSION);
    }

    private static void add(String id, MachineGem... gems)
    {
        // Set.of rejects a repeated gem and EnumSet.copyOf rejects an empty set, so each call
        // needs at least one distinct gem or class setup fails; a repeated id replaces the earlier
        // entry.
        DEFAULTS.put(new ResourceLocation(id), EnumSet.copyOf(Set.of(gems)));
    }

    private static void addValveHandles()
    {
        add("create:copper_valve_handle", MachineGem.MOMENTUM);

        // Every dyed handle plus the copper one share the same gems, and displayMachineName later
        // folds them into one "Valve Handles" name.
        for (String color : List.of
                (
                        "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray",
                        "cyan", "purple", "blue", "brown", "green", "red", "black"
        ))
            add("create:" + color + "_valve_handle", MachineGem.MOMENTUM);
    }

    /**
     * Looks up the block's registry id, then requires the socket switch, an id that is not
     * disabled, and either a default entry or a non-empty override.
     */
    public static boolean isSocketable(BlockState state)
    {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        ConfiguredCompatibility configured = configuredCompatibility();
        Set<MachineGem> override = configured.allowedOverrides().get(id);
        // A default machine whose override is empty still passes here, while accepts refuses every
        // gem for it because the empty override hides the defaults.
        return AKConfig.ENABLE_SOCKET_SYSTEM.get()
                && !configured.disabledMachines().contains(id)
                && (DEFAULTS.containsKey(id) || override != null && !override.isEmpty());
    }

    /**
     * Filters only by each gem's own config switch; the socket switch and the disabled list are
     * checked by isSocketable and accepts, not here.
     */
    public static Set<MachineGem> allowedGems(BlockState state)
    {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        Set<MachineGem> gems = configuredGems(id, configuredCompatibility());
        // A fresh EnumSet each call, so callers get gems in enum declaration order and may change
        // the result.
        EnumSet<MachineGem> enabled = EnumSet.noneOf(MachineGem.class);
        for (MachineGem gem : gems)
            if (AKConfig.isGemEnabled(gem))
                enabled.add(gem);
        return enabled;
    }

    /**
     * Null arguments, the socket switch and the gem's own switch are checked before the id lookup,
     * so a false answer costs no config parse in those cases.
     */
    public static boolean accepts(BlockState state, MachineGem gem)
    {
        if (state == null || gem == null || !AKConfig.ENABLE_SOCKET_SYSTEM.get() || !AKConfig.isGemEnabled(gem))
            return false;
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        ConfiguredCompatibility configured = configuredCompatibility();
        if (configured.disabledMachines().contains(id))
            return false;
        Set<MachineGem> gems = configuredGems(id, configured);
        return !gems.isEmpty() && gems.contains(gem);
    }

    /**
     * Lists readable names of every machine that would accept the gem, drawing on defaults and
     * config-only ids alike.
     */
    public static List<String> compatibleMachineNames(MachineGem gem)
    {
        if (!AKConfig.isGemEnabled(gem))
            return List.of();
        ConfiguredCompatibility configured = configuredCompatibility();
        // Union of default ids and override ids; the set drops ids present in both.
        Set<ResourceLocation> ids = new LinkedHashSet<>(DEFAULTS.keySet());
        ids.addAll(configured.allowedOverrides().keySet());
        // distinct collapses the seventeen valve handles to one entry, and the names are sorted
        // alphabetically into a mutable list.
        return ids.stream()
                .filter(id -> !configured.disabledMachines().contains(id))
                .filter(id -> configuredGems(id, configured).contains(gem))
                .map(MachineCompatibility::displayMachineName)
                .distinct()
                .sorted(Comparator.naturalOrder())
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Returns "None" when no enabled gem fits, otherwise gem names joined by comma and space in
     * enum order.
     */
    public static String describeAllowed(BlockState state)
    {
        Set<MachineGem> gems = allowedGems(state);
        if (gems.isEmpty())
            return "None";

        return gems.stream()
                .map(MachineGem::displayName)
                .collect(Collectors.joining(", "));
    }

    /**
     * Keeps only the id path, e.g. create:mechanical_drill becomes "mechanical drill"; the
     * namespace is dropped.
     */
    public static String shortMachineName(BlockState state)
    {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return id.m_135815_().replace('_', ' ').toLowerCase(Locale.ROOT);
    }

    /**
     * create:encased_fan becomes "Encased Fan", while a machine from another namespace such as
     * othermod:grinder becomes "othermod: Grinder".
     */
    private static String displayMachineName(ResourceLocation id)
    {
        String path = id.m_135815_();
        if (path.endsWith("_valve_handle"))
            return "Valve Handles";

        String name = titleCase(path.replace('_', ' '));
        return "create".equals(id.m_135827_()) ? name : id.m_135827_() + ": " + name;
    }

    /**
     * Splits on single spaces, skips blank words left by doubled underscores, and capitalises only
     * the first letter of each word.
     */
    private static String titleCase(String text)
    {
        StringBuilder builder = new StringBuilder();
        for (String word : text.split(" "))
        {
            if (word.isBlank())
                continue;
            if (!builder.isEmpty())
                builder.append(' ');
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    /**
     * An override present for the id wins even when empty, so an override can both add gems and
     * remove every default.
     */
    private static Set<MachineGem> configuredGems(ResourceLocation id, ConfiguredCompatibility configured)
    {
        Set<MachineGem> override = configured.allowedOverrides().get(id);
        // An absent id yields an empty immutable set rather than null.
        if (override != null)
            return override;
        Set<MachineGem> defaults = DEFAULTS.get(id);
        return defaults == null ? Set.of() : defaults;
    }

    /**
     * Double-checked cache: the live config lists are read on each call and compared to the
     * snapshot's copies outside the lock, then checked again inside it so only one thread parses a
     * given change.
     */
    private static ConfiguredCompatibility configuredCompatibility()
    {
        List<? extends String> disabledEntries = AKConfig.DISABLED_MACHINES.get();
        List<? extends String> allowedEntries = AKConfig.MACHINE_ALLOWED_GEMS.get();
        ConfiguredCompatibility cached = configuredCompatibility;
        // A null config list never matches the snapshot and is parsed as an empty list.
        if (cached.hasEntries(disabledEntries, allowedEntries))
            return cached;

        // Another thread may have published a matching snapshot while this one waited, hence the
        // second check.
        synchronized (MachineCompatibility.class)
        {
            cached = configuredCompatibility;
            if (!cached.hasEntries(disabledEntries, allowedEntries))
            {
                cached = ConfiguredCompatibility.parse
                (
                        copyEntries(disabledEntries),
                        copyEntries(allowedEntries)
                );
                configuredCompatibility = cached;
            }
            return cached;
        }
    }

    /**
     * Copies the live config list into an immutable list, turning null entries into empty strings
     * so equality checks and parsing never meet null.
     */
    private static List<String> copyEntries(List<? extends String> entries)
    {
        if (entries == null || entries.isEmpty())
            return List.of();

        List<String> copied = new ArrayList<>(entries.size());
        for (String entry : entries)
            copied.add(entry == null ? "" : entry);
        return List.copyOf(copied);
    }

    /**
     * Keeps the raw entry copies next to their parsed forms so hasEntries can tell whether the
     * config changed.
     */
    private record ConfiguredCompatibility
    (
            List<String> disabledEntries,
            List<String> allowedEntries,
            Set<ResourceLocation> disabledMachines,
            Map<ResourceLocation, Set<MachineGem>> allowedOverrides
    )
    {
        private static ConfiguredCompatibility empty()
        {
            return new ConfiguredCompatibility(List.of(), List.of(), Set.of(), Map.of());
        }

        /**
         * Builds the disabled id set and the override map; malformed entries are skipped silently
         * rather than failing.
         */
        private static ConfiguredCompatibility parse(List<String> disabledEntries, List<String> allowedEntries)
        {
            Set<ResourceLocation> disabled = new HashSet<>();
            for (String entry : disabledEntries)
            {
                ResourceLocation id = ResourceLocation.m_135820_(entry);
                // An entry is kept only when the parsed id prints back as exactly the entry text,
                // so an entry that fails to parse, or carries spaces or other text that parsing
                // would change, is dropped.
                if (id != null && id.toString().equals(entry))
                    disabled.add(id);
            }

            Map<ResourceLocation, Set<MachineGem>> overrides = new HashMap<>();
            for (String entry : allowedEntries)
            {
                // Splits at the first "=" only, e.g. "create:belt=velocity, momentum" gives
                // machine create:belt and gem list "velocity, momentum".
                String[] parts = entry.split("=", 2);
                if (parts.length != 2)
                    continue;

                ResourceLocation machineId = ResourceLocation.m_135820_(parts[0]);
                // The machine part is not trimmed, and when two entries name the same machine the
                // first one wins.
                if (machineId == null || !machineId.toString().equals(parts[0]) || overrides.containsKey(machineId))
                    continue;

                EnumSet<MachineGem> gems = EnumSet.noneOf(MachineGem.class);
                for (String gemEntry : parts[1].split(","))
                {
                    String gemName = gemEntry.trim();
                    // Each gem name is trimmed; a bare name such as "velocity" is given the
                    // apokinetics namespace, and names that match no gem are ignored.
                    ResourceLocation gemId = gemName.contains(":")
                            ? ResourceLocation.m_135820_(gemName)
                            : ResourceLocation.m_214293_("apokinetics", gemName);
                    if (gemId != null)
                        MachineGem.byId(gemId).ifPresent(gems::add);
                }

                // Even when listed in config, the spout never gets YIELDING and the item drain
                // never gets PRECISION or YIELDING.
                if (machineId.equals(new ResourceLocation("create:spout")))
                    gems.remove(MachineGem.YIELDING);
                else if (machineId.equals(new ResourceLocation("create:item_drain")))
                {
                    gems.remove(MachineGem.PRECISION);
                    gems.remove(MachineGem.YIELDING);
                }

                // An override whose gems all failed to match is still stored as an empty set,
                // which hides that machine's defaults.
                overrides.put(machineId, gems.isEmpty() ? Set.of() : Set.copyOf(gems));
            }

            // Immutable copies, so the published snapshot can be read by many threads without
            // locking.
            return new ConfiguredCompatibility(disabledEntries, allowedEntries, Set.copyOf(disabled), Map.copyOf(overrides));
        }

        /**
         * Compares by element, so a new config list with the same strings still hits the cache.
         */
        private boolean hasEntries(List<? extends String> disabledEntries, List<? extends String> allowedEntries)
        {
            return disabledEntries != null && allowedEntries != null
                    && this.disabledEntries.equals(disabledEntries)
                    && this.allowedEntries.equals(allowedEntries);
        }
    }
}
