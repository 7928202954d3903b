// Stand-in for Mekanism's DeferredChemical (outside mod): only what this project calls.
package mekanism.common.registration.impl;

public class DeferredChemical<T> {
}
