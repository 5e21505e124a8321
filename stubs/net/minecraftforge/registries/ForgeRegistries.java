// Stand-in for Forge's ForgeRegistries: the block registry, holding a few vanilla blocks.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Holds only the nine blocks listed, each a fresh Block keyed by its bare path, whereas Forge's
 * registry holds every registered block.
 */
public class ForgeRegistries {
    public static final BlockRegistry BLOCKS = new BlockRegistry(
            "air", "stone", "dirt", "cobblestone", "oak_log", "oak_planks", "glass", "tnt", "diamond_block");

    public static class BlockRegistry {
        private final Map<ResourceLocation, Block> byKey = new HashMap<>();
        private final Map<Block, ResourceLocation> keys = new HashMap<>();

        private BlockRegistry(String... paths) {
            for (String path : paths) {
                ResourceLocation key = new ResourceLocation(path);
                Block block = new Block();
                byKey.put(key, block);
                keys.put(block, key);
            }
        }

        /**
         * Null for a block that is not registered.
         */
        public ResourceLocation getKey(Block block) {
            return keys.get(block);
        }

        public Block getValue(ResourceLocation key) {
            return byKey.get(key);
        }
    }
}
