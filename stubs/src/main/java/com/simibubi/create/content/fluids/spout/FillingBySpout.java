// Stand-in for Create's FillingBySpout (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.spout;

public class FillingBySpout {
}
