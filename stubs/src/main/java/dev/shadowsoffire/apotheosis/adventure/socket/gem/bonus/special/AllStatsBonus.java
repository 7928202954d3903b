// Stand-in for Apotheosis's AllStatsBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special;

public class AllStatsBonus {
}
