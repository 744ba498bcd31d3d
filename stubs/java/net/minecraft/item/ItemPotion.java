// Stand-in of Minecraft 1.12.2's ItemPotion: drunk in 32 ticks; its kind is the Potion NBT field,
// and the creative tabs list one stack per kind.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class ItemPotion extends Item {
    static final String[] KINDS = {"minecraft:water", "minecraft:awkward", "minecraft:strength", "minecraft:swiftness"};

    public ItemPotion() {
        func_77627_a(true);
        func_77637_a(CreativeTabs.field_78038_k);
    }

    /** The name prefix of the kind, as the lang file keys it. */
    protected String prefix() { return "potion.effect."; }

    @Override
    public String func_77653_i(ItemStack stack) {
        String kind = stack.func_77942_o() ? stack.func_77978_p().func_74779_i("Potion") : "";
        return I18n.func_74838_a(prefix() + new ResourceLocation(kind.isEmpty() ? "empty" : kind).func_110623_a());
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!isInCreativeTab(tab)) return;
        for (String kind : KINDS) {
            ItemStack stack = new ItemStack(this);
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("Potion", kind);
            stack.func_77982_d(tag);
            items.add(stack);
        }
    }

    @Override public EnumAction func_77661_b(ItemStack stack) { return EnumAction.DRINK; }

    @Override public int func_77626_a(ItemStack stack) { return 32; }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
        stack.func_190918_g(1);
        return stack;
    }
}
