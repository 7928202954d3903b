// Stand-in for NeoForge's FakePlayer (mod loader): only what this project calls.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

// A server player with no client behind it, used by machines acting as a player.
public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile profile) {
        super(level.getServer(), level, profile);
    }

    public boolean isFakePlayer() {
        return true;
    }
}
