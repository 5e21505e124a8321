// Stand-in for Minecraft's CommandBuildContext: handed to the mod when its commands are built; block arguments read ForgeRegistries.BLOCKS.
package net.minecraft.commands;

public class CommandBuildContext {
}
