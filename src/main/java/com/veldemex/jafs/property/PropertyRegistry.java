package com.veldemex.jafs.property;

import com.veldemex.jafs.api.IPropertyApplier;
import com.veldemex.jafs.api.PropertyOperation;
import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.core.PropertyCatalog;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All provided properties: their specs and how each is applied.
 *
 * <p>Two usages share this type. Runtime code uses the singleton via {@link #get()}; tests build
 * private instances through a package-private factory so registration state never leaks between
 * tests or into the live registry.
 */
public final class PropertyRegistry implements PropertyCatalog {

    public static final String MAX_HEALTH = "jafs:max_health";
    public static final String RECOVERY_RATE = "jafs:recovery_rate";
    public static final String DEPLETION_RATE = "jafs:depletion_rate";

    /**
     * Runtime code shares this one instance; forTests builds separate ones.
     */
    private static final PropertyRegistry INSTANCE = new PropertyRegistry();

    private final Map<String, PropertySpec> specs = new LinkedHashMap<>();
    /**
     * Always written together with specs under the same key, so the two maps hold the same ids.
     */
    private final Map<String, IPropertyApplier> appliers = new LinkedHashMap<>();
    /**
     * One holder serves both rate appliers and the tick engine through rates(), so applied
     * percentages are what the engine reads.
     */
    private final EffectiveRates rates = new EffectiveRates();

    /** Volatile so the freeze is visible to every thread. */
    private volatile boolean frozen;

    private PropertyRegistry() {
    }

    /** Test-only fixture: a private instance that touches no shared state. */
    static PropertyRegistry forTests() {
        return new PropertyRegistry();
    }

    public static PropertyRegistry get() {
        return INSTANCE;
    }

    /** Registers the core pool's three properties. */
    public static void registerCoreProperties() {
        // Uses the singleton, so a second call fails on the duplicate-id check.
        PropertyRegistry registry = get();

        registry.register(
                PropertySpec.builder(MAX_HEALTH)
                        .displayNameKey("property.jafs.max_health")
                        .unit("HP")
                        .color("red")
                        .operation(PropertyOperation.FLAT, -1000, 1000)
                        .operation(PropertyOperation.PERCENT, -100, 1000)
                        .build(),
                new MaxHealthApplier());

        registry.register(
                PropertySpec.builder(RECOVERY_RATE)
                        .displayNameKey("property.jafs.recovery_rate")
                        .unit("")
                        .color("green")
                        .operation(PropertyOperation.PERCENT, -1000, 1000)
                        .build(),
                registry.rates.recoveryApplier());

        registry.register(
                PropertySpec.builder(DEPLETION_RATE)
                        .displayNameKey("property.jafs.depletion_rate")
                        .unit("")
                        .color("gold")
                        .operation(PropertyOperation.PERCENT, -1000, 1000)
                        .build(),
                registry.rates.depletionApplier());
    }

    /** The effective rates the tick engine reads. */
    public EffectiveRates rates() {
        return rates;
    }

    /**
     * Locked so the frozen check and the duplicate check cannot interleave with another
     * registration.
     */
    public synchronized void register(PropertySpec spec, IPropertyApplier applier) {
        if (applier == null) {
            throw new IllegalArgumentException("an applier is required for " + spec.id());
        }
        if (frozen) {
            throw new IllegalStateException("JAFS property registration closed when loading completed;"
                    + " register during pre-init, init, or post-init: " + spec.id());
        }
        // Duplicates are rejected, never replaced, so the first applier for an id stays.
        if (specs.containsKey(spec.id())) {
            throw new IllegalArgumentException("property already registered: " + spec.id());
        }
        specs.put(spec.id(), spec);
        appliers.put(spec.id(), applier);
    }

    /** The applier for a property, or null if none registered. */
    public IPropertyApplier applier(String propertyId) {
        return appliers.get(propertyId);
    }

    /** Closes registration. */
    public void freeze() {
        // One-way: nothing clears the flag, so registration stays closed for this instance.
        frozen = true;
    }

    public boolean isFrozen() {
        return frozen;
    }

    @Override
    public PropertySpec find(String propertyId) {
        return specs.get(propertyId);
    }

    public Collection<PropertySpec> all() {
        // Read-only but live: it reflects later registrations made before the freeze.
        return Collections.unmodifiableCollection(specs.values());
    }
}
