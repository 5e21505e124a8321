// Stand-in for Minecraft's Component: a text sent to a player or the console, and its colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private ChatFormatting color;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public Component m_130940_(ChatFormatting color) {
        this.color = color;
        return this;
    }

    /**
     * The text, led by its colour when it has one: "[RED] ...".
     */
    @Override
    public String toString() {
        return color == null ? text : "[" + color + "] " + text;
    }
}
