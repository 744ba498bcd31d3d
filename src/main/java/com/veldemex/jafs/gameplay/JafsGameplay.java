/*
 * Keeps one lazily created set of gameplay services and exposes them through getters. The
 * constructor wires the food service to the sync service and the bonus applier. The gate, recovery
 * and ticker are then built around that same service and the registry's rates. `create` must run
 * before `get`; the first `create` also binds the public API to these shared objects.
 */
package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.api.JafsApi;
import com.veldemex.jafs.property.ExternalModifierBook;
import com.veldemex.jafs.property.PropertyRegistry;

/**
 * Composition root: wires the gameplay classes together and binds
 * {@link JafsApi} on first creation.
 */
public final class JafsGameplay {

    private static JafsGameplay instance;

    private final ActiveFoodService service;
    private final SyncService sync;
    private final MealGate gate;
    private final FoodTicker ticker;
    private final BonusApplier bonuses;
    private final RecoveryService recovery;
    private final OperatorNotices notices = new OperatorNotices();
    private final ExternalModifierBook externals = new ExternalModifierBook();

    private JafsGameplay() {
        service = new ActiveFoodService();
        sync = new SyncService();
        // The food service needs both the sync service and the bonus hook attached here, before
        // the gate and ticker that depend on it are built.
        service.setSyncService(sync);
        bonuses = new BonusApplier(PropertyRegistry.get());
        bonuses.setExternals(externals);
        service.setBonusHook(bonuses);
        gate = new MealGate(service);
        recovery = new RecoveryService(PropertyRegistry.get().rates());
        // The ticker shares the one service, sync, rates and recovery instances, so per-player
        // state forgotten through any getter is the same state the ticker uses.
        ticker = new FoodTicker(service, sync, PropertyRegistry.get().rates(), recovery);
    }

    public static JafsGameplay create() {
        // Only the first call builds and binds; later calls return the existing instance and never
        // rebind the API.
        if (instance == null) {
            instance = new JafsGameplay();
            JafsApi.bind(new ApiControl(
                    new FoodServiceApi(instance.service, instance.bonuses),
                    PropertyRegistry.get(),
                    instance.externals,
                    instance.bonuses,
                    instance.sync));
        }
        return instance;
    }

    /**
     * Throws IllegalStateException until `create` has run once.
     */
    public static JafsGameplay get() {
        if (instance == null) {
            throw new IllegalStateException("JAFS gameplay has not been created");
        }
        return instance;
    }

    public ActiveFoodService service() { return service; }

    public SyncService sync() { return sync; }

    public MealGate gate() { return gate; }

    public FoodTicker ticker() { return ticker; }

    public BonusApplier bonuses() { return bonuses; }

    public RecoveryService recovery() { return recovery; }

    public OperatorNotices notices() { return notices; }

    public ExternalModifierBook externals() { return externals; }
}
