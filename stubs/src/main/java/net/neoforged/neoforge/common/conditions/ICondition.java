// Stand-in for NeoForge's ICondition (mod loader): only what this project calls.
package net.neoforged.neoforge.common.conditions;

public class ICondition {
}
