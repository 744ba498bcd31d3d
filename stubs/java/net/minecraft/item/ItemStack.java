// Stand-in of Minecraft 1.12.2's ItemStack.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private final int meta;
    private NBTTagCompound tag;

    public ItemStack(Item item) { this(item, 1, 0); }

    public ItemStack(Block block) { this(Item.func_150898_a(block)); }

    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.count = count;
        this.meta = Math.max(0, meta);
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, count, meta);
        if (tag != null) copy.tag = (NBTTagCompound) tag.func_74737_b();
        return copy;
    }

    public boolean func_190926_b() {
        // Vanilla also treats a damage value above 65535 as empty; this stub does not.
        return this == field_190927_a || item == null || item instanceof ItemAir || count <= 0;
    }

    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }

    public int func_190916_E() { return func_190926_b() ? 0 : count; }

    public void func_190918_g(int amount) { count -= amount; }

    public int func_77960_j() { return meta; }

    public boolean func_77942_o() { return !func_190926_b() && tag != null; }

    public NBTTagCompound func_77978_p() { return tag; }

    public void func_77982_d(NBTTagCompound compound) { tag = compound; }

    public EnumAction func_77975_n() { return func_77973_b().func_77661_b(this); }

    public int func_77988_m() { return func_77973_b().func_77626_a(this); }

    public String func_82833_r() { return func_77973_b().func_77653_i(this); }

    public ItemStack func_77950_b(World world, EntityLivingBase entity) { return func_77973_b().func_77654_b(this, world, entity); }

    public boolean doesSneakBypassUse(IBlockAccess world, BlockPos pos, EntityPlayer player) {
        return func_190926_b() || func_77973_b().doesSneakBypassUse(this, world, pos, player);
    }

    /**
     * Vanilla prints the item's unlocalized name and no NBT; this stub prints the item object and
     * its tag.
     */
    @Override public String toString() { return count + "x" + func_77973_b() + "@" + meta + (tag == null ? "" : tag.toString()); }
}
