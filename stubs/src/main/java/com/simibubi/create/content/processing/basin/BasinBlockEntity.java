// Stand-in for Create's BasinBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.processing.basin;

public class BasinBlockEntity {
}
