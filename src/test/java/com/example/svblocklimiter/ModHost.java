package com.example.svblocklimiter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loads the mod once, as the game does, and gives each test a new server; keeps what is sent to
 * whom as "receiver: text".
 */
abstract class ModHost {
    static {
        new SVBlockLimiter();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    final List<String> sent = new ArrayList<>();
    MinecraftServer server = new MinecraftServer(null, (receiver, text) -> sent.add(receiver + ": " + text));

    /**
     * Runs the line as the console, permission 4, and gives what it was sent.
     */
    List<String> op(String line) {
        return as("console", 4, line);
    }

    /**
     * A list "l" holding tnt, with that limit.
     */
    void tntList(int limit) {
        op("createlist l " + limit);
        op("addblock l tnt");
    }

    List<String> as(String name, int permission, String line) {
        sent.clear();
        server.commands.run(server.source(name, permission), "sv_blocklimiter " + line);
        return List.copyOf(sent);
    }

    /**
     * The player places the block at (x, 64, 0); true when it was set.
     */
    boolean place(String player, String dimension, int x, String block) {
        return server.level(dimension).place(server.player(player), new BlockPos(x, 64, 0), state(block));
    }

    static BlockState state(String block) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(block)).defaultState();
    }
}
