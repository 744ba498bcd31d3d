// Stand-in of Minecraft 1.12.2's Bootstrap: registers the small vanilla set the mod and the
// launcher use, once.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.BlockCake;
import net.minecraft.block.BlockDoublePlant;
import net.minecraft.block.BlockTallGrass;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemAir;
import net.minecraft.item.ItemBlockSpecial;
import net.minecraft.item.ItemBucketMilk;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemLingeringPotion;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemSplashPotion;
import net.minecraft.potion.Potion;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Bootstrap {
    private static boolean done;

    public static synchronized void func_151354_b() {
        if (done) return;
        done = true;
        block("air", new BlockAir(), "air");
        Block cake = block("cake", new BlockCake(), "cake");
        block("tallgrass", new BlockTallGrass(), "tallgrass");
        block("double_plant", new BlockDoublePlant(), "doublePlant");

        item("air", new ItemAir(), "air");
        item("apple", new ItemFood(4, 0.3F, false), "apple");
        item("bread", new ItemFood(5, 0.6F, false), "bread");
        item("cooked_beef", new ItemFood(8, 0.8F, true), "beefCooked");
        item("golden_carrot", new ItemFood(6, 1.2F, false), "carrotGolden");
        // Plain ItemFood here; vanilla's stews are soup items that stack to one and leave a bowl.
        item("mushroom_stew", new ItemFood(6, 0.6F, false), "mushroomStew");
        item("rabbit_stew", new ItemFood(10, 0.6F, false), "rabbitStew");
        item("beetroot_soup", new ItemFood(6, 0.6F, false), "beetroot_soup");
        item("potion", new ItemPotion(), "potion");
        item("splash_potion", new ItemSplashPotion(), "splash_potion");
        item("lingering_potion", new ItemLingeringPotion(), "lingering_potion");
        item("milk_bucket", new ItemBucketMilk(), "milk");
        // A plain Item here, without the durability vanilla's shears have.
        item("shears", new Item().func_77637_a(CreativeTabs.field_78040_i), "shears");
        item("stick", new Item().func_77637_a(CreativeTabs.field_78035_l), "stick");
        // Vanilla also limits the cake item to a stack of one; no limit is set here.
        item("cake", new ItemBlockSpecial(cake).func_77637_a(CreativeTabs.field_78039_h), "cake");

        ForgeRegistries.POTIONS.register(new Potion(true, 5797459).func_76390_b("effect.hunger").setRegistryName("minecraft:hunger"));
    }

    private static Block block(String name, Block block, String unlocalized) {
        block.func_149663_c(unlocalized).setRegistryName("minecraft:" + name);
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }

    private static void item(String name, Item item, String unlocalized) {
        item.func_77655_b(unlocalized).setRegistryName("minecraft:" + name);
        ForgeRegistries.ITEMS.register(item);
    }
}
