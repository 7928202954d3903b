// Stand-in for Create's RepackagerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.packager.repackager;

public class RepackagerBlockEntity {
}
