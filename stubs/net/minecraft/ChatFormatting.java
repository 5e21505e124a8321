// Stand-in for Minecraft's ChatFormatting: the colour a message is shown in.
package net.minecraft;

public enum ChatFormatting {
    RED
}
