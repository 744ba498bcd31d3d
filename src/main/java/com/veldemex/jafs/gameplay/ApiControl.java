/*
 * Implements the API control surface by passing each call to one of the collaborators given to the
 * constructor. Property registration and the frozen flag go to the registry, rate modifier
 * providers go to the external modifier book, and dirty marking goes to the bonus applier and sync
 * service.
 */
package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.api.IFoodService;
import com.veldemex.jafs.api.IPropertyApplier;
import com.veldemex.jafs.api.IRateModifierProvider;
import com.veldemex.jafs.api.JafsApi;
import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.property.ExternalModifierBook;
import com.veldemex.jafs.property.PropertyRegistry;

import net.minecraft.entity.player.EntityPlayerMP;

/** The full API control surface. */
final class ApiControl implements JafsApi.Control {
    private final IFoodService foodService;
    private final PropertyRegistry registry;
    private final ExternalModifierBook book;
    private final BonusApplier bonuses;
    private final SyncService sync;

    ApiControl(IFoodService foodService, PropertyRegistry registry, ExternalModifierBook book, BonusApplier bonuses, SyncService sync) {
        this.foodService = foodService;
        this.registry = registry;
        this.book = book;
        this.bonuses = bonuses;
        this.sync = sync;
    }

    @Override
    public IFoodService foodService() {
        return foodService;
    }

    @Override
    public void registerProperty(PropertySpec spec, IPropertyApplier applier) {
        registry.register(spec, applier);
    }

    @Override
    public void registerRateModifierProvider(String providerId, IRateModifierProvider provider) {
        book.register(providerId, provider);
    }

    @Override
    public void unregisterRateModifierProvider(String providerId) {
        book.unregister(providerId);
    }

    @Override
    public void markDirty(EntityPlayerMP player) {
        // Recompute runs before sync, the same order as ActiveFoodService.changed, but the state
        // revision is not bumped here. "api" is the cause that recompute's diagnostic line and
        // throttled applier warnings report.
        bonuses.recompute(player, "api");
        sync.markDirty(player);
    }

    @Override
    public boolean isRegistrationFrozen() {
        return registry.isFrozen();
    }
}
