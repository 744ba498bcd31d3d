package com.veldemex.jafs.property;

import com.veldemex.jafs.api.IRateModifierProvider;
import com.veldemex.jafs.diagnostic.Diag;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Collects the extra recovery/depletion percentages that other mods report through
 * {@link IRateModifierProvider}.
 *
 * <p>A provider that throws, or reports a NaN or infinite value, contributes nothing; failures are
 * logged at most once per interval per provider.
 */
public final class ExternalModifierBook {

    /**
     * A failing provider logs once, then at most once per minute while it keeps failing.
     */
    private static final long WARNING_INTERVAL_MILLIS = 60_000L;

    /**
     * Insertion order keeps the summing order stable between calls. Registering an existing id
     * replaces its provider in place.
     */
    private final Map<String, IRateModifierProvider> providers = new LinkedHashMap<>();
    /**
     * Only touched from read, which runs under this object's lock through the synchronized
     * callers.
     */
    private final Map<String, Long> lastWarning = new LinkedHashMap<>();

    public synchronized void register(String providerId, IRateModifierProvider provider) {
        // Rejecting empty ids keeps every provider addressable by unregister.
        if (providerId == null || providerId.isEmpty() || provider == null) {
            throw new IllegalArgumentException("a provider id and a provider are required");
        }
        providers.put(providerId, provider);
        Diag.event("external modifier provider {} registered", providerId);
    }

    public synchronized void unregister(String providerId) {
        if (providers.remove(providerId) != null) {
            Diag.event("external modifier provider {} withdrawn", providerId);
        }
    }

    public synchronized int size() {
        return providers.size();
    }

    /** The summed recovery bonus, in percent, from every registered provider. */
    public synchronized double recoveryPercent(EntityPlayerMP player) {
        double sum = 0;
        for (Map.Entry<String, IRateModifierProvider> entry : providers.entrySet()) {
            sum += read(entry.getKey(), entry.getValue(), player, true);
        }
        return sum;
    }

    /** The summed depletion bonus, in percent, from every registered provider. */
    public synchronized double depletionPercent(EntityPlayerMP player) {
        double sum = 0;
        for (Map.Entry<String, IRateModifierProvider> entry : providers.entrySet()) {
            sum += read(entry.getKey(), entry.getValue(), player, false);
        }
        return sum;
    }

    /**
     * Only RuntimeException is caught; an Error from a provider propagates. Finite values pass
     * through unbounded, including negatives.
     */
    private double read(String id, IRateModifierProvider provider, EntityPlayerMP player, boolean recovery) {
        try {
            double value = recovery
                    ? provider.recoveryRatePercent(player)
                    : provider.depletionRatePercent(player);
            // NaN or infinity would poison the whole sum, so they count as 0.
            return Double.isNaN(value) || Double.isInfinite(value) ? 0 : value;
        } catch (RuntimeException e) {
            long now = System.currentTimeMillis();
            Long last = lastWarning.get(id);
            // The first failure always logs. Later ones log once 60 000 ms have passed since the
            // last logged one.
            if (last == null || now - last >= WARNING_INTERVAL_MILLIS) {
                lastWarning.put(id, now);
                Diag.LOGGER.warn("rate modifier provider {} failed for {}; contributing nothing",
                        id, player.func_70005_c_(), e);
            }
            return 0;
        }
    }
}
