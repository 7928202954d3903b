// Stand-in for Create's ChuteBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.chute;

public class ChuteBlockEntity {
}
