// Stand-in for the game: loads the mod named by its argument, starts the stand-in server and runs typed lines on it.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Lines: "/command" as the console (permission 4), "player /command" as that player (permission 0),
 * "player place dimension x y z block", "player break dimension x y z", "setblock dimension x y z block"
 * (no event), "tick n" and "restart" (saves, then starts a new server on the same world).
 */
public class Console {
    private static MinecraftServer server;

    public static void main(String[] args) throws Exception {
        Class<?> modClass = Class.forName(args[0]);
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(args[0] + " is not a @Mod class");
        modClass.getConstructor().newInstance();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        server = new MinecraftServer(null, (receiver, text) -> System.out.println(receiver + ": " + text));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                run(line.trim());
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("error: can't run '" + line.trim() + "': unknown line or words missing");
            } catch (RuntimeException e) {
                System.out.println("error: can't run '" + line.trim() + "': " + e);
            }
        }
    }

    private static void run(String line) {
        String[] w = line.split("\\s+");
        if (line.startsWith("/")) {
            server.commands.run(server.source("console", 4), line.substring(1));
        } else if (w[0].equals("tick")) {
            for (int i = Integer.parseInt(w[1]); i > 0; i--) server.tick();
        } else if (w[0].equals("restart")) {
            server.save();
            server = new MinecraftServer(server, server.out);
        } else if (w[0].equals("setblock")) {
            server.level(w[1]).setBlock(pos(w, 2), state(w[5]));
        } else if (w[1].startsWith("/")) {
            server.commands.run(server.source(w[0], 0), line.substring(line.indexOf('/') + 1));
        } else if (w[1].equals("place")) {
            server.level(w[2]).place(server.player(w[0]), pos(w, 3), state(w[6]));
        } else if (w[1].equals("break")) {
            server.level(w[2]).destroy(pos(w, 3));
        } else {
            throw new IllegalArgumentException("unknown line");
        }
    }

    private static BlockPos pos(String[] w, int at) {
        return new BlockPos(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private static BlockState state(String id) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        if (block == null) throw new IllegalArgumentException("unknown block " + id);
        return block.defaultState();
    }
}
