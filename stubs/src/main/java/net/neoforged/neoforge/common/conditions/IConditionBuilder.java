// Stand-in for NeoForge's IConditionBuilder (mod loader): only what this project calls.
package net.neoforged.neoforge.common.conditions;

// Mixed into data providers that build load conditions.
public interface IConditionBuilder {
}
