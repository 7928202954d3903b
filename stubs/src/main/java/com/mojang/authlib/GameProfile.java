// Stand-in for Mojang's GameProfile (library of the host program): only what this project calls.
package com.mojang.authlib;

public class GameProfile {
}
