// Stand-in for Create's Contraption (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

public class Contraption {
}
