// Stand-in for Create's AllPartialModels (outside mod): only what this project calls.
package com.simibubi.create;

public class AllPartialModels {
}
