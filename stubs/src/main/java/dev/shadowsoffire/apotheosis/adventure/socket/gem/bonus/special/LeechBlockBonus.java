// Stand-in for Apotheosis's LeechBlockBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special;

public class LeechBlockBonus {
}
