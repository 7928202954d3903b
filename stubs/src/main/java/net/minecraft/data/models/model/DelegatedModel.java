// Stand-in for Minecraft's DelegatedModel (host program): only what this project calls.
package net.minecraft.data.models.model;

public class DelegatedModel {
}
