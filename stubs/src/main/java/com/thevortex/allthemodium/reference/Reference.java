// Stand-in for an outside mod's Reference (outside mod): only what this project calls.
package com.thevortex.allthemodium.reference;

public class Reference {
}
