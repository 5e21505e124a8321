// Stand-in for Minecraft's Level: a dimension's world; ServerLevel is the one the server runs.
package net.minecraft.world.level;

public abstract class Level {
}
