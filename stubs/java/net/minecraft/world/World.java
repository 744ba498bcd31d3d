// Stand-in of Minecraft 1.12.2's World: block states by position (air elsewhere), a seeded
// random, the total time, and which side it lives on.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final Random field_73012_v;
    private final MinecraftServer server;
    private final Map<BlockPos, IBlockState> blocks;
    private long totalTime;

    public World(MinecraftServer server, boolean remote, long seed) {
        this(server, remote, seed, new HashMap<BlockPos, IBlockState>());
    }

    /** A world over the given block map: the client's copy shares the server's blocks. */
    protected World(MinecraftServer server, boolean remote, long seed, Map<BlockPos, IBlockState> blocks) {
        this.server = server;
        this.field_72995_K = remote;
        this.field_73012_v = new Random(seed);
        this.blocks = blocks;
    }

    public Map<BlockPos, IBlockState> sharedBlocks() { return blocks; }

    public MinecraftServer func_73046_m() { return server; }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        if (state.func_177230_c() == Blocks.field_150350_a) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    /** destroyBlock: air in its place, with its drops when asked for. */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        IBlockState state = func_180495_p(pos);
        if (state.func_177230_c() == Blocks.field_150350_a) return false;
        func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
        if (dropBlock) state.func_177230_c().dropAsItems(this, pos, state, null, false);
        return true;
    }

    public long func_82737_E() { return totalTime; }

    public void advanceTime() { totalTime++; }
}
