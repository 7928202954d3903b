/*
 * Compiles every storyboard in the apokinetics namespace and checks that each one plays to its end
 * with a title, text and a positive length. It also checks the storyboard count against the gem
 * count and confirms that exactly one scene id is shared between two storyboards. It then opens
 * the Ponder screen for a Frostwork gem and expects only that gem's scene. Finally it checks the
 * three tags the plugin registers. The screen is closed again because the game session is shared.
 */
package com.jalvedex.apokinetics.client.ponder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.createmod.ponder.api.registration.StoryBoardEntry;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.createmod.ponder.foundation.ui.PonderUI;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameSession;
import org.junit.jupiter.api.Test;

// Job 15: the plugin the client setup added registers its scenes and tags, every scene plays through to its end, and
// pondering a machine gem opens its own scene.
class AKPonderScenesTest {
    @Test
    void everySceneRunsToItsEndAndTagsListThem() throws Exception {
        GameSession.start(Path.of("target/start-test"), System.out);
        Set<String> sceneIds = new HashSet<>();
        // Only storyboards in the mod's own namespace are checked, because other mods' scenes
        // share the index.
        for (StoryBoardEntry entry : PonderIndex.getStoryBoards()) {
            if (!entry.getNamespace().equals("apokinetics")) continue;
            // Compiling plays the scene, so isFinished reports whether it ran all the way to its
            // end.
            PonderScene scene = PonderIndex.compile(entry);
            assertTrue(scene.isFinished(), scene.getSceneId());
            assertFalse(scene.getTitle().isBlank(), scene.getSceneId());
            assertFalse(scene.getTexts().isEmpty(), scene.getSceneId());
            assertTrue(scene.getTotalTicks() > 0, scene.getSceneId());
            sceneIds.add(scene.getSceneId());
        }
        // The storyboard count is 5 plus one per machine gem plus 5. With 3 gems, for example,
        // that would be 13.
        assertEquals(5 + MachineGem.values().length + 5, PonderIndex.getStoryBoards().stream().filter(e -> e.getNamespace().equals("apokinetics")).count());
        // The set removes the duplicate id, so the number of distinct ids is one less than the
        // number of storyboards.
        assertEquals(PonderIndex.getStoryBoards().stream().filter(e -> e.getNamespace().equals("apokinetics")).count(), sceneIds.size() + 1,
                "one scene (momentum recipes) is shown under two items; every other scene has its own id");
        // Each gem's scene is its own storyboard under the shared gem item.
        assertNotSame(AKPonderScenes.storyBoardFor(MachineGem.FROSTWORK).orElseThrow(), AKPonderScenes.storyBoardFor(MachineGem.MOMENTUM).orElseThrow());
        // Compiling the shared gem component gives one scene per machine gem.
        assertEquals(MachineGem.values().length, PonderIndex.compile(AKPonderScenes.APOTHEOSIS_GEM).size());
        // Pondering one machine gem plays that gem's own scene only.
        Minecraft.getInstance().setScreen(PonderUI.of(ApotheosisGemCompat.machineGemStack(MachineGem.FROSTWORK, null)));
        // A machine gem stack must open the mod's own Ponder screen subclass, not the default one.
        AKPonderUI ui = assertInstanceOf(AKPonderUI.class, Minecraft.getInstance().screen);
        // That screen lists exactly one scene, the one compiled from the Frostwork storyboard.
        assertEquals(List.of(PonderIndex.compile(AKPonderScenes.storyBoardFor(MachineGem.FROSTWORK).orElseThrow()).getSceneId()),
                ui.getScenes().stream().map(PonderScene::getSceneId).toList());
        Minecraft.getInstance().setScreen(null);
        assertTrue(PonderIndex.getTags().get(AKPonderTags.PROCESSING).components.contains(AKPonderScenes.CREATE_ENCASED_FAN));
        assertTrue(PonderIndex.getTags().get(AKPonderTags.FACTORY_TOOLS).inIndex);
        assertEquals("Apokinetic Machine Gems", PonderIndex.getTags().get(AKPonderTags.MACHINE_GEMS).title);
    }
}
