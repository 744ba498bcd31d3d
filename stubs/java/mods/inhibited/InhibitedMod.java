// Part of the host stand-in: a tiny stand-in of the Inhibited mod, which registers the effect
// inhibited:inhibited. Loaded only when named with --mod.
package mods.inhibited;

import net.minecraft.potion.Potion;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@Mod(modid = "inhibited", name = "Inhibited")
public class InhibitedMod {
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ForgeRegistries.POTIONS.register(new Potion(true, 0x555555).func_76390_b("effect.inhibited").setRegistryName("inhibited"));
    }
}
