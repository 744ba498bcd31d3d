package com.veldemex.jafs.compat.inhibited;

import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.gameplay.RecoveryGate;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Blocks recovery while the player has the inhibited:inhibited potion effect
 * and the matching config option is on. Without the effect nothing is blocked.
 */
public final class InhibitedRecoveryGate implements RecoveryGate
{
    /**
     * The namespace that the effect id uses, taken to be the mod id.
     */
    public static final String MOD_ID = "inhibited";
    public static final ResourceLocation EFFECT_ID = new ResourceLocation(MOD_ID, "inhibited");

    private final Potion effect;

    public InhibitedRecoveryGate(final Potion effect)
    {
        this.effect = effect;
    }

    /**
     * The constructor takes the result as it is; with a null effect the gate never blocks.
     */
    public static Potion lookup()
    {
        return ForgeRegistries.POTIONS.getValue(EFFECT_ID);
    }

    @Override
    public boolean blocksRecovery(final EntityPlayerMP player)
    {
        // The null check comes first, so a gate without the effect never reads the config or the
        // player.
        return this.effect != null && GameplayConfig.current().inhibitedBlocksRecovery()
            && player.func_70644_a(this.effect);
    }
}
