// Stand-in for Ponder/Catnip's StoryBoardEntry (outside library): only what this project calls.
package net.createmod.ponder.api.registration;

public class StoryBoardEntry {
}
