// Stand-in for Create's MovementContext (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.behaviour;

public class MovementContext {
}
