// Stand-in for RCT's Events (outside mod): only what this project calls.
package com.gitlab.srcmc.rctapi.api.events;

import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import java.util.List;

public class Events {
    public static final EventType<BattleEnded> BATTLE_ENDED = new EventType<>("battle_ended");

    /** Names one kind of event. */
    public record EventType<T>(String name) {}

    /** A finished battle: who won and who lost. */
    public record BattleEnded(List<Trainer> winners, List<Trainer> losers) {
        public List<Trainer> getWinners() { return winners; }
        public List<Trainer> getLosers() { return losers; }
    }
}
