// Stand-in for RCT's TrainerTeam (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api.data.pack;

/** A trainer's team data; the identity names the trainer person (shared by its variants). */
public record TrainerTeam(String identity) {
    public String getIdentity() {
        return identity;
    }
}
