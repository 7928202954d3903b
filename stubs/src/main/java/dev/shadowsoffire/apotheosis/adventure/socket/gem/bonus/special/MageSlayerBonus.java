// Stand-in for Apotheosis's MageSlayerBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special;

public class MageSlayerBonus {
}
