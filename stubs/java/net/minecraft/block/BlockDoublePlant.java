// Stand-in of Minecraft 1.12.2's BlockDoublePlant: variant by metadata 0-5, plus 8 for the upper
// half; breaking one half takes the other with it.
package net.minecraft.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Maps variant and half to metadata; unlike vanilla, upper halves take meta 8-13 by variant, with
 * no facing property.
 */
public class BlockDoublePlant extends Block {
    public static final PropertyEnum<EnumPlantType> field_176493_a = PropertyEnum.func_177709_a("variant", EnumPlantType.class);
    public static final PropertyEnum<EnumBlockHalf> field_176492_b = PropertyEnum.func_177709_a("half", EnumBlockHalf.class);

    public enum EnumPlantType { SUNFLOWER, SYRINGA, GRASS, FERN, ROSE, PAEONIA }

    public enum EnumBlockHalf { UPPER, LOWER }

    public BlockDoublePlant() {
        for (EnumBlockHalf half : EnumBlockHalf.values()) {
            for (EnumPlantType type : EnumPlantType.values()) {
                Map<IProperty<?>, Comparable<?>> values = new LinkedHashMap<IProperty<?>, Comparable<?>>();
                values.put(field_176493_a, type);
                values.put(field_176492_b, half);
                addState(type.ordinal() + (half == EnumBlockHalf.UPPER ? 8 : 0), values);
            }
        }
    }

    @Override
    public void func_176208_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
        boolean upper = state.func_177229_b(field_176492_b) == EnumBlockHalf.UPPER;
        BlockPos other = upper ? pos.func_177977_b() : pos.func_177984_a();
        if (world.func_180495_p(other).func_177230_c() != this) return;
        // Vanilla shears grass and fern here instead; this destroys every variant.
        if (upper && !player.field_71075_bZ.field_75098_d) {
            // The lower half breaks as an ordinary block with no harvester.
            world.func_175655_b(other, true);
        } else {
            world.func_175656_a(other, Blocks.field_150350_a.func_176223_P());
        }
    }
}
