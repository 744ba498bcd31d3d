package com.veldemex.jafs.gameplay.hooks;

import com.veldemex.jafs.core.RecoveryRules;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.gameplay.RecoveryService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Starvation suppression and damage reporting for HP recovery.
 *
 * <ul>
 *   <li>{@link LivingAttackEvent}: starvation damage to a player is cancelled
 *       on the server.
 *   <li>Damage that counts, including the part taken by absorption, is
 *       reported to the {@link RecoveryService}.
 * </ul>
 */
public final class DamageHook {

    private final RecoveryService recovery;
    /** Absorption observed during the LOWEST-priority LivingHurt pass. */
    private final Map<UUID, Float> absorptionAtHurt = new HashMap<UUID, Float>();

    public DamageHook(RecoveryService recovery) {
        this.recovery = recovery;
    }

    /**
     * HIGHEST, so starvation is cancelled before other attack listeners handle it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onAttack(LivingAttackEvent event) {
        if (event.getSource() == DamageSource.field_76366_f && event.getEntityLiving() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getEntityLiving();
            // The client side is left alone; only the server cancels.
            if (player.field_70170_p.field_72995_K) {
                return;
            }
            event.setCanceled(true);
            Diag.event("starvation cancelled player={} foodLevel={}",
                    player.func_70005_c_(), player.func_71024_bL().func_75116_a());
        }
    }

    /** Runs after other hurt listeners and records absorption before it is spent. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onHurt(LivingHurtEvent event) {
        EntityPlayerMP player = serverPlayer(event.getEntityLiving());
        // A zero-amount hurt records nothing, so onDamage falls back to current absorption.
        if (player != null && event.getAmount() > 0.0f) {
            absorptionAtHurt.put(player.func_110124_au(), player.func_110139_bj());
        }
    }

    /** Reports counted damage, absorbed part included, to recovery. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onDamage(LivingDamageEvent event) {
        EntityPlayerMP player = serverPlayer(event.getEntityLiving());
        if (player == null) {
            return;
        }
        Float before = absorptionAtHurt.remove(player.func_110124_au());
        // With no recorded value the absorbed part computes to 0.
        float absorptionBefore = before == null ? player.func_110139_bj() : before.floatValue();
        if (!RecoveryRules.damageCounts(event.getAmount(), absorptionBefore, player.func_110139_bj())) {
            return;
        }
        // Example: amount 2 with absorption going from 4 to 1 reports 2 + 3 = 5. The max keeps a
        // rise in absorption from lowering the amount.
        recovery.onDamage(player, event.getAmount()
                + Math.max(0.0f, absorptionBefore - player.func_110139_bj()));
    }

    private static EntityPlayerMP serverPlayer(Object entity) {
        return entity instanceof EntityPlayerMP ? (EntityPlayerMP) entity : null;
    }
}
