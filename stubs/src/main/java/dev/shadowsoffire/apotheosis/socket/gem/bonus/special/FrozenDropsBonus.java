// Stand-in for Apotheosis's FrozenDropsBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.socket.gem.bonus.special;

public class FrozenDropsBonus {
}
