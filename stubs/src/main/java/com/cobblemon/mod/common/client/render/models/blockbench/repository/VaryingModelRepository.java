// Stand-in for Cobblemon's VaryingModelRepository (outside mod): only what this project calls.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

public class VaryingModelRepository {
}
