// Stand-in for Minecraft's CommandSourceStack: who runs a command, in which level, with which permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final String name;
    private final ServerLevel level;
    private final int permission;

    public CommandSourceStack(String name, ServerLevel level, int permission) {
        this.name = name;
        this.level = level;
        this.permission = permission;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public boolean m_6761_(int required) {
        return permission >= required;
    }

    /**
     * Sent to this source alone; whether it would go to other operators too is not shown here.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        level.m_7654_().out.accept(name, message.get());
    }

    public void m_81352_(Component message) {
        level.m_7654_().out.accept(name, message.m_130940_(ChatFormatting.RED));
    }
}
