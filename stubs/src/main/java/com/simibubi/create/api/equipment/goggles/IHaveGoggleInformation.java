// Stand-in for Create's IHaveGoggleInformation (outside mod): only what this project calls.
package com.simibubi.create.api.equipment.goggles;

public class IHaveGoggleInformation {
}
