// Stand-in for NeoForge's ICondition (mod loader): only what this project calls.
package net.neoforged.neoforge.common.conditions;

// A load condition attached to generated data (e.g. a recipe loads only when it holds).
public interface ICondition {
}
