// Stand-in for RCT's Text (outside mod): only what this project calls.
package com.gitlab.srcmc.rctapi.api.util;

/** A trainer's display name as plain text. */
public record Text(String literal) {
    public String getLiteral() {
        return literal;
    }
}
