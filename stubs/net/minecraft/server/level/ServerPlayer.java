// Stand-in for Minecraft's ServerPlayer: a player known by name, whose UUID follows from it.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

/**
 * Messages go, with the player's name, to the server's out consumer rather than over a network.
 */
public class ServerPlayer extends Entity {
    private final String name;
    private final MinecraftServer server;

    public ServerPlayer(String name, MinecraftServer server) {
        this.name = name;
        this.server = server;
    }

    public UUID m_20148_() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public void m_213846_(Component message) {
        server.out.accept(name, message);
    }
}
