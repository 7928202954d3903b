// Stand-in for NeoForge's IConditionBuilder (mod loader): only what this project calls.
package net.neoforged.neoforge.common.conditions;

public interface IConditionBuilder {
}
