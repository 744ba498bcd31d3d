// Stand-in of Minecraft 1.12.2's Block: states by metadata, names, and right-click activation.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import launcher.Output;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.BlockStateImplementation;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = ForgeRegistries.BLOCKS;

    /** The states this block can take, indexed by metadata (null where a meta is unused). */
    protected final List<IBlockState> states = new ArrayList<IBlockState>();
    private String unlocalizedName = "";

    public Block() {
        addState(0, Collections.<IProperty<?>, Comparable<?>>emptyMap());
    }

    protected final void addState(int meta, Map<IProperty<?>, Comparable<?>> values) {
        while (states.size() <= meta) states.add(null);
        states.set(meta, new BlockStateImplementation(this, values));
    }

    public IBlockState func_176223_P() { return states.get(0); }

    /** getStateFromMeta; an unused meta gives the default state. */
    public IBlockState func_176203_a(int meta) {
        return meta >= 0 && meta < states.size() && states.get(meta) != null ? states.get(meta) : func_176223_P();
    }

    public int func_176201_c(IBlockState state) { return Math.max(0, states.indexOf(state)); }

    public Block func_149663_c(String name) {
        unlocalizedName = name;
        return this;
    }

    public String func_149739_a() { return "tile." + unlocalizedName; }

    public String func_149732_F() { return I18n.func_74838_a(func_149739_a() + ".name"); }

    /** onBlockActivated: whether the click did something. */
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
        return false;
    }

    /**
     * dropBlockAsItem with the harvester vanilla keeps aside: posts HarvestDropsEvent over this
     * block's drops (none for the blocks of this stand-in) and prints what lands.
     */
    public void dropAsItems(World world, BlockPos pos, IBlockState state, EntityPlayer harvester, boolean silk) {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        MinecraftForge.EVENT_BUS.post(new BlockEvent.HarvestDropsEvent(world, pos, state, 0, 1.0F, drops, harvester, silk));
        for (ItemStack drop : drops) {
            Output.line("[world] dropped " + drop.func_190916_E() + " " + drop.func_82833_r() + " at "
                + pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p());
        }
    }

    /** onBlockHarvested: called before the block is removed by a player. */
    public void func_176208_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
    }
}
