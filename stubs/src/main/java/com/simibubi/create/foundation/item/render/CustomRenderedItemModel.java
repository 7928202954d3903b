// Stand-in for Create's CustomRenderedItemModel (outside mod): only what this project calls.
package com.simibubi.create.foundation.item.render;

public class CustomRenderedItemModel {
}
