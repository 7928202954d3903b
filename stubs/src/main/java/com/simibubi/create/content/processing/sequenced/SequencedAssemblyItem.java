// Stand-in for Create's SequencedAssemblyItem (outside mod): only what this project calls.
package com.simibubi.create.content.processing.sequenced;

public class SequencedAssemblyItem {
}
