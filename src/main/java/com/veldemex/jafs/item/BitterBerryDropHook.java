/*
 * Adds bitter berries to the drops of grass or fern plants harvested by a player, on a
 * one-in-CHANCE_DENOMINATOR roll. onHarvestDrops makes each decision. For most states it asks
 * dropsBerries directly. For the upper half of the BlockDoublePlant block it instead consumes a
 * position that onBreak stored for the same player, so a berry from that half is possible only
 * when onBreak saw the break first. The two handlers share upperHalfBreaks, keyed by player UUID.
 */
package com.veldemex.jafs.item;

import com.veldemex.jafs.diagnostic.Diag;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.BlockDoublePlant;
import net.minecraft.block.BlockTallGrass;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Small random chance that breaking plain grass or a fern without shears drops bitter berries; silk touch removes the drop.
 */
public final class BitterBerryDropHook {
    /**
     * nextInt returns 0 to 15 and only 0 passes, so 16 gives a 1 in 16 (6.25%) chance per
     * qualifying harvest.
     */
    public static final int CHANCE_DENOMINATOR = 16;

    /**
     * Holds at most one pending position per player; a second recorded break overwrites the first,
     * and an entry leaves only through the remove in onHarvestDrops.
     */
    private final Map<UUID, BlockPos> upperHalfBreaks = new HashMap<>();

    /**
     * Whether a block can yield bitter berries on a plain break; a tall plant counts through its lower half.
     */
    public static boolean dropsBerries(IBlockAccess world, BlockPos pos, IBlockState state) {
        if (state.func_177230_c() == Blocks.field_150329_H) {
            BlockTallGrass.EnumType type = state.func_177229_b(BlockTallGrass.field_176497_a);
            return type == BlockTallGrass.EnumType.GRASS || type == BlockTallGrass.EnumType.FERN;
        }
        if (state.func_177230_c() == Blocks.field_150398_cm) {
            // An upper half is judged by the state at pos.func_177977_b(), a lower half by its own
            // state.
            IBlockState lower = state.func_177229_b(BlockDoublePlant.field_176492_b) == BlockDoublePlant.EnumBlockHalf.UPPER
                ? world.func_180495_p(pos.func_177977_b()) : state;
            if (lower.func_177230_c() != Blocks.field_150398_cm) {
                return false;
            }
            BlockDoublePlant.EnumPlantType type = lower.func_177229_b(BlockDoublePlant.field_176493_a);
            return type == BlockDoublePlant.EnumPlantType.GRASS || type == BlockDoublePlant.EnumPlantType.FERN;
        }
        return false;
    }

    static boolean usesShears(EntityPlayer player) {
        return player.func_184614_ca().func_77973_b() == Items.field_151097_aZ;
    }

    public static boolean rolls(Random random) {
        return random.nextInt(CHANCE_DENOMINATOR) == 0;
    }

    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent event) {
        EntityPlayer player = event.getPlayer();
        // Unlike onHarvestDrops, this filter does not check silk touch, so a silk-touch break is
        // still recorded; if the drops event then reports silk touch, it returns before consuming
        // the entry.
        if (event.getWorld().field_72995_K || player == null || player.field_71075_bZ.field_75098_d || usesShears(player)) {
            return;
        }
        if (event.getState().func_177230_c() != Blocks.field_150398_cm
            || event.getState().func_177229_b(BlockDoublePlant.field_176492_b) != BlockDoublePlant.EnumBlockHalf.UPPER) {
            return;
        }
        if (dropsBerries(event.getWorld(), event.getPos(), event.getState())) {
            // Remember the upper half's break so its harvest-drops event can be matched to it.
            upperHalfBreaks.put(player.func_110124_au(), event.getPos());
        }
    }

    @SubscribeEvent
    public void onHarvestDrops(BlockEvent.HarvestDropsEvent event) {
        if (event.getWorld().field_72995_K || event.getHarvester() == null
            || event.isSilkTouching() || usesShears(event.getHarvester())) {
            return;
        }
        boolean grassy;
        if (event.getState().func_177230_c() == Blocks.field_150398_cm
            && event.getState().func_177229_b(BlockDoublePlant.field_176492_b) == BlockDoublePlant.EnumBlockHalf.UPPER) {
            // remove reads and discards the entry together, so one recorded break grants at most
            // one roll; a stored position from another block fails equals and is discarded too.
            BlockPos remembered = upperHalfBreaks.remove(event.getHarvester().func_110124_au());
            grassy = remembered != null && remembered.equals(event.getPos());
        } else {
            grassy = dropsBerries(event.getWorld(), event.getPos(), event.getState());
        }
        if (grassy && rolls(event.getWorld().field_73012_v)) {
            event.getDrops().add(new ItemStack(JafsItems.BITTER_BERRIES));
            Diag.event("bitter berries dropped from {} at {} for {}",
                event.getState().func_177230_c().getRegistryName(),
                event.getPos(), event.getHarvester().func_70005_c_());
        }
    }
}
