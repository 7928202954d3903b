// Stand-in for Cobblemon's PCStore (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/** A player's PC: boxes of Pokémon; a new box is made when all are full. */
public class PCStore extends PokemonStore {
    private final List<PCBox> boxes = new ArrayList<>();

    public PCStore(UUID uuid, int boxCount) {
        super(uuid);
        for (int i = 0; i < boxCount; i++) boxes.add(new PCBox());
    }

    public List<PCBox> getBoxes() {
        return boxes;
    }

    @Override
    public boolean add(Pokemon pokemon) {
        for (PCBox box : boxes) {
            int slot = box.firstEmpty();
            if (slot >= 0) {
                // Only fills the box slot; Cobblemon also records the new box and slot on the
                // Pokémon as its store coordinates.
                box.set(slot, pokemon);
                return true;
            }
        }
        PCBox box = new PCBox();
        boxes.add(box);
        box.set(0, pokemon);
        return true;
    }

    @Override
    public boolean remove(Pokemon pokemon) {
        for (PCBox box : boxes)
            for (int i = 0; i < PCBox.POKEMON_PER_BOX; i++)
                if (box.get(i) == pokemon) {
                    box.set(i, null);
                    return true;
                }
        return false;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        List<Pokemon> all = new ArrayList<>();
        for (PCBox box : boxes) for (int i = 0; i < PCBox.POKEMON_PER_BOX; i++) all.add(box.get(i));
        return all.stream().filter(Objects::nonNull).iterator();
    }
}
