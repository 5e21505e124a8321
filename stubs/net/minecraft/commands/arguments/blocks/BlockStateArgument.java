// Stand-in for Minecraft's BlockStateArgument: a block id, such as "tnt" or "minecraft:tnt", of a registered block.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockStateArgument implements ArgumentType<BlockInput> {
    public static BlockStateArgument m_234650_(CommandBuildContext context) {
        return new BlockStateArgument();
    }

    public static BlockInput m_116123_(CommandContext<?> context, String name) {
        return context.getArgument(name, BlockInput.class);
    }

    @Override
    public BlockInput parse(String word) throws CommandSyntaxException {
        // Minecraft's parser also reads [properties] and {nbt} after the id; this stub takes only
        // the bare id.
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(word));
        if (block == null) throw new CommandSyntaxException("Unknown block " + word);
        return new BlockInput(block.defaultState());
    }
}
