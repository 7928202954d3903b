// Stand-in for Apotheosis's PotionBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus;

public class PotionBonus {
}
