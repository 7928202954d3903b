// Stand-in for Create's PistonContraption (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.piston;

public class PistonContraption {
}
