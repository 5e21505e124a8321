// Stand-in for Minecraft's ServerLevel: a dimension's blocks by position (air where none was set) and its events.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level {
    private static final BlockState AIR = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("air")).defaultState();

    /** Kept by the world, so a restarted server finds the same blocks. */
    public final Map<BlockPos, BlockState> blocks;
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Map<BlockPos, BlockState> blocks,
            DimensionDataStorage dataStorage) {
        this.server = server;
        this.dimension = dimension;
        this.blocks = blocks;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public boolean m_46859_(BlockPos pos) {
        return !blocks.containsKey(pos);
    }

    /**
     * Sets a block with no event, as a piston or an explosion would.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        if (state.equals(AIR)) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    /**
     * The block is set only if no listener cancels the place event; true when it was.
     */
    public boolean place(Entity entity, BlockPos pos, BlockState state) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(this, pos, state, entity))) return false;
        setBlock(pos, state);
        return true;
    }

    public void destroy(BlockPos pos) {
        if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos))) setBlock(pos, AIR);
    }
}
