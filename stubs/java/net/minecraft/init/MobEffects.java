// Stand-in of Minecraft 1.12.2's MobEffects: the Hunger effect.
package net.minecraft.init;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class MobEffects {
    static {
        Bootstrap.func_151354_b();
    }

    public static final Potion field_76438_s = ForgeRegistries.POTIONS.getValue(new ResourceLocation("hunger"));
}
