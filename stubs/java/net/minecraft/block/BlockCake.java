// Stand-in of Minecraft 1.12.2's BlockCake: seven bites, one eaten per right click, gone after the
// last.
package net.minecraft.block;

import java.util.Collections;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Eats one bite per click; unlike vanilla, it counts no cake statistic and ignores the held item.
 */
public class BlockCake extends Block {
    public static final PropertyInteger field_176589_a = PropertyInteger.func_177719_a("bites", 0, 6);

    public BlockCake() {
        for (int bites = 0; bites <= 6; bites++) {
            addState(bites, Collections.<IProperty<?>, Comparable<?>>singletonMap(field_176589_a, bites));
        }
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
        if (!player.func_71043_e(false)) return false;
        player.func_71024_bL().func_75122_a(2, 0.1F);
        int bites = state.func_177229_b(field_176589_a);
        world.func_175656_a(pos, bites < 6 ? func_176203_a(bites + 1) : Blocks.field_150350_a.func_176223_P());
        return true;
    }
}
