// Part of the host stand-in: a tiny stand-in of the Recovery and Hunger Tweaks mod; only its
// presence matters. Loaded only when named with --mod.
package mods.rht;

import net.minecraftforge.fml.common.Mod;

@Mod(modid = "recoveryhungertweaks", name = "Recovery and Hunger Tweaks")
public class RecoveryHungerTweaksMod {
}
