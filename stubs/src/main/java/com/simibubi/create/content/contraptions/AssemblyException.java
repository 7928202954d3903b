// Stand-in for Create's AssemblyException (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

public class AssemblyException {
}
