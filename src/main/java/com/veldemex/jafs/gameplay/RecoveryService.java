package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.config.GameplaySettings;
import com.veldemex.jafs.core.RecoveryRules;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.property.EffectiveRates;
import com.veldemex.jafs.state.FoodStateCapability;
import com.veldemex.jafs.state.IFoodState;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Per-player, per-tick natural-recovery governor. Owns the recovery-delay
 * countdown and the fractional heal carry, heals the player and logs status
 * transitions to {@link Diag}. The pure timing rules live in
 * {@link RecoveryRules}; this class only sequences vanilla calls.
 */
public final class RecoveryService {

    /**
     * The status stays null until the first tick. The carry keeps the fractional heal between
     * ticks.
     */
    private static final class Session {

        RecoveryRules.Status status;
        double carry;
    }

    private final EffectiveRates rates;

    private final Map<UUID, Session> sessions = new HashMap<UUID, Session>();

    private RecoveryGate gate = RecoveryGate.NONE;

    public RecoveryService(EffectiveRates rates) {
        this.rates = rates;
    }

    /** Sets the recovery gate; {@code null} restores the inert default. */
    public void setGate(RecoveryGate gate) {
        this.gate = gate == null ? RecoveryGate.NONE : gate;
    }

    /** Damage received: restart the recovery delay and drop the heal carry. */
    public void onDamage(EntityPlayerMP player, float amount) {
        IFoodState state = FoodStateCapability.get(player);
        if (state == null) {
            return;
        }
        int delaySeconds = GameplayConfig.current().recoveryDelaySeconds();
        // The countdown lives on the food state, not the session; forget() leaves it untouched.
        state.setRecoveryDelayTicks(RecoveryRules.delayTicks(delaySeconds));
        Session session = session(player);
        // The carry is dropped so a fraction built up before the damage is not paid out after the
        // delay.
        session.carry = 0.0;
        session.status = RecoveryRules.Status.DELAY;
        Diag.event("recovery paused for {}: damage {} (delay {}s)",
                player.func_70005_c_(), fmt(amount), delaySeconds);
    }

    /** One tick of governed recovery for one player. */
    public void tick(EntityPlayerMP player) {
        IFoodState state = FoodStateCapability.get(player);
        if (state == null) {
            return;
        }
        GameplaySettings settings = GameplayConfig.current();
        Session session = session(player);
        // This value feeds step and is logged multiplied by 20 as health/s; for example, 0.05 logs
        // as "1.00 health/s".
        double perTick = RecoveryRules.healPerTick(
                settings.baseRecoveryRatePercent(), rates.recoveryMultiplier(player),
                player.func_110138_aP());
        RecoveryRules.Step step = RecoveryRules.step(
                state.recoveryDelayTicks(), player.func_110143_aJ(), player.func_110138_aP(),
                player.func_175149_v(), gate.blocksRecovery(player), perTick, session.carry);

        // The delay is written back only when step changed it.
        if (step.delayTicks != state.recoveryDelayTicks()) {
            state.setRecoveryDelayTicks(step.delayTicks);
        }
        session.carry = step.carry;
        // Only positive amounts heal; the carry is still updated on zero ticks.
        if (step.heal > 0.0F) {
            player.func_70691_i(step.heal);
        }
        // Only transitions are logged. The status is stored after logging so logTransition sees
        // the previous one.
        if (step.status != session.status) {
            logTransition(player, session.status, step.status, perTick);
            session.status = step.status;
        }
    }

    /**
     * Current recovery status: the session's last status, or, if the session
     * has not ticked yet, derived from live state without mutating counters.
     * Null when JAFS state is absent.
     */
    public RecoveryRules.Status status(EntityPlayerMP player) {
        IFoodState state = FoodStateCapability.get(player);
        if (state == null) {
            return null;
        }
        Session session = sessions.get(player.func_110124_au());
        if (session != null && session.status != null) {
            return session.status;
        }
        // This is a probe with rate 1.0 and no carry; only its status is used, and no counter or
        // session is changed.
        return RecoveryRules.step(state.recoveryDelayTicks(), player.func_110143_aJ(),
                player.func_110138_aP(), player.func_175149_v(), gate.blocksRecovery(player), 1.0, 0.0)
                .status;
    }

    /** Diagnostic description of the recovery state and remaining delay. */
    public String describe(EntityPlayerMP player) {
        IFoodState state = FoodStateCapability.get(player);
        if (state == null) {
            return "recovery=unknown";
        }
        RecoveryRules.Status status = status(player);
        String text = "recovery=" + status.label();
        if (state.recoveryDelayTicks() > 0) {
            // At 20 ticks per second, 50 ticks left shows "delayLeft=2.50s".
            text += " delayLeft=" + fmt((float) state.recoveryDelayTicks() / RecoveryRules.TICKS_PER_SECOND) + "s";
        }
        return text;
    }

    public void forget(EntityPlayerMP player) {
        // The next session starts with a null status, so its first status is logged only if it is
        // healing.
        sessions.remove(player.func_110124_au());
    }

    private Session session(EntityPlayerMP player) {
        Session session = sessions.get(player.func_110124_au());
        if (session == null) {
            session = new Session();
            sessions.put(player.func_110124_au(), session);
        }
        return session;
    }

    private static void logTransition(EntityPlayerMP player, RecoveryRules.Status from,
                                      RecoveryRules.Status to, double perTick) {
        // The first observed status is only logged when it is healing.
        if (from == null && to != RecoveryRules.Status.HEALING) {
            return;
        }
        switch (to) {
            case HEALING:
                if (from == RecoveryRules.Status.DELAY || from == null) {
                    Diag.event("recovery started for {} ({} health/s)",
                            player.func_70005_c_(), fmt((float) (perTick * RecoveryRules.TICKS_PER_SECOND)));
                } else {
                    Diag.event("recovery resumed for {} ({} health/s)",
                            player.func_70005_c_(), fmt((float) (perTick * RecoveryRules.TICKS_PER_SECOND)));
                }
                break;
            // DELAY is not logged here; onDamage logs the pause with the damage amount.
            case DELAY:
                break;
            default:
                Diag.event("recovery paused for {}: {}", player.func_70005_c_(), to.label());
                break;
        }
    }

    private static String fmt(float value) {
        // Locale.ROOT keeps a '.' decimal separator whatever the server locale.
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
