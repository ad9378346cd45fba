// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.getTag(tag).contains(block); }

    public boolean isAir() {
        // Only the air block counts; the game also counts cave and void air.
        return ResourceLocation.withDefaultNamespace("air").equals(BuiltInRegistries.BLOCK.getKey(block));
    }
}
