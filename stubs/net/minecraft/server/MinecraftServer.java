// Stand-in for Minecraft's MinecraftServer: the overworld and the nether, players, commands, ticks and saving.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    /** Where every text sent to a player or a command source goes, with the receiver's name. */
    public final BiConsumer<String, Component> out;
    public final Commands commands;
    private final DimensionDataStorage storage;
    /** By dimension path: "overworld", "the_nether". */
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, ServerPlayer> players = new HashMap<>();

    /**
     * Starts on the world that a stopped server left, or on a new one when stopped is null.
     */
    public MinecraftServer(MinecraftServer stopped, BiConsumer<String, Component> out) {
        this.out = out;
        storage = new DimensionDataStorage(stopped == null ? new HashMap<>() : stopped.storage.saved);
        for (String dimension : List.of("overworld", "the_nether")) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension));
            levels.put(dimension, new ServerLevel(this, key, stopped == null ? new HashMap<>() : stopped.levels.get(dimension).blocks, storage));
        }
        commands = new Commands();
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel m_129783_() {
        return level("overworld");
    }

    public ServerLevel level(String dimension) {
        ServerLevel level = levels.get(dimension);
        if (level == null) throw new IllegalArgumentException("unknown dimension " + dimension);
        return level;
    }

    public ServerPlayer player(String name) {
        return players.computeIfAbsent(name, n -> new ServerPlayer(n, this));
    }

    /**
     * A source in the overworld; the console's has permission 4, a player's 0.
     */
    public CommandSourceStack source(String name, int permission) {
        return new CommandSourceStack(name, m_129783_(), permission);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void save() {
        storage.save();
    }
}
