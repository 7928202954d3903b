// Stand-in for Create's PackagerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.packager;

public class PackagerBlockEntity {
}
