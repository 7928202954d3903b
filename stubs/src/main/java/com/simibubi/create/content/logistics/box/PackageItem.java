// Stand-in for Create's PackageItem (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.box;

public class PackageItem {
}
