package net.welsafen.allthemons;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.main.GameSession;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

// Job 25: the mixins apply at start (StartTest); here two of their effects on Cobblemon: a PC finds a Pokémon
// in any box by its id (and nothing for an unknown id), and a species keeps its translated name until renamed.
// The trade mixins' effect is in TokensTest. (Mixin forbids classes in the mixin package, hence this package.)
class MixinEffectsTest {
    /**
     * A Pokémon set straight into a later box must still be found by id, and an unknown id must
     * give null rather than throw.
     */
    @Test
    void pcLookupScansBoxesAndSpeciesNameIsCached() throws Exception {
        GameSession.start(Path.of("target/start-test"), System.out);
        PCStore pc = new PCStore(UUID.randomUUID(), 3);
        Pokemon deep = new Pokemon();
        // Box index 2, slot 7, is set directly, so the lookup has to reach past the slots that the
        // five added afterwards may fill.
        pc.getBoxes().get(2).set(7, deep);
        for (int i = 0; i < 5; i++) pc.add(new Pokemon());
        assertSame(deep, pc.get(deep.getUuid()));
        assertNull(pc.get(UUID.randomUUID()));

        Species species = new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "j2d_natu"), "natu");
        MutableComponent first = species.getTranslatedName(), second = species.getTranslatedName();
        // Each call builds a new component, and only its contents come from the cache.
        assertNotSame(first, second);
        assertSame(first.getContents(), second.getContents());
        // This is a distinct String with the same text, so the check shows that setName drops the
        // cached contents even when the name reads the same.
        species.setName(new String("natu"));
        assertNotSame(first.getContents(), species.getTranslatedName().getContents());
    }
}
