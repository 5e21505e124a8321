// Stand-in for Minecraft's Entity: whatever places a block; players are one kind.
package net.minecraft.world.entity;

public class Entity {
}
