// Stand-in for Create's ProcessingOutput (outside mod): only what this project calls.
package com.simibubi.create.content.processing.recipe;

public class ProcessingOutput {
}
