// Stand-in for Create's PackagerRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.packager;

public class PackagerRenderer {
}
