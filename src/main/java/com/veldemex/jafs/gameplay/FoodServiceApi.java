/*
 * Exposes the food engine to callers through IFoodService. Reads build copies: per-slot views and
 * combined property values. canPay, pay and clearAll forward to ActiveFoodService unchanged, so
 * its server-thread check, overflow ceiling and all-or-nothing payment still apply.
 */
package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.api.ActiveFoodView;
import com.veldemex.jafs.api.IFoodService;
import com.veldemex.jafs.api.ModifierView;
import com.veldemex.jafs.api.PaymentResult;
import com.veldemex.jafs.api.PropertyValue;
import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.core.BonusMath;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.FoodSlot;
import com.veldemex.jafs.core.Modifier;
import com.veldemex.jafs.state.FoodStateCapability;
import com.veldemex.jafs.state.IFoodState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

/** The public facade over the real engine. */
final class FoodServiceApi implements IFoodService {
    private final ActiveFoodService service;
    private final BonusApplier bonuses;

    FoodServiceApi(ActiveFoodService service, BonusApplier bonuses) {
        this.service = service;
        this.bonuses = bonuses;
    }

    @Override
    public List<ActiveFoodView> getActiveFoods(EntityPlayerMP player) {
        IFoodState state = FoodStateCapability.get(player);
        // A missing capability and an empty slot list both return the shared empty list, never
        // null.
        if (state == null || state.slots().isEmpty()) {
            return Collections.emptyList();
        }
        List<ActiveFoodView> views = new ArrayList<>(state.slots().size());
        for (FoodSlot slot : state.slots()) {
            // The lookup returns null for a slot whose definition is gone from the current file;
            // view then keeps the id and timers but lists no modifiers.
            views.add(view(slot, FoodDefinitionFile.current().get(slot.definitionId())));
        }
        // Each view holds copied values, and the list is wrapped so callers cannot add or remove
        // entries.
        return Collections.unmodifiableList(views);
    }

    static ActiveFoodView view(FoodSlot slot, FoodDefinition definition) {
        List<ModifierView> modifiers = new ArrayList<>();
        if (definition != null) {
            for (Modifier modifier : definition.modifiers()) {
                modifiers.add(new ModifierView(modifier.propertyId(), modifier.operation(), modifier.amount()));
            }
        }
        // Eligibility is judged against the threshold in the GameplayConfig that is current at
        // call time.
        return new ActiveFoodView(slot.definitionId(), slot.remainingTicks(), slot.fullTicks(),
                ActiveFoodService.isEligible(slot), modifiers);
    }

    @Override
    public PropertyValue getPropertyValue(EntityPlayerMP player, String propertyId) {
        // combinedFor recombines the slots' modifiers on every call and does not fold in external
        // rate modifiers, since only recompute adds those. A property no active food touches gets
        // PropertyValue.ZERO.
        BonusMath.Combined combined = bonuses.combinedFor(player).get(propertyId);
        return combined == null ? PropertyValue.ZERO
                : new PropertyValue(combined.flat(), combined.percent(), combined.contributions());
    }

    @Override
    public boolean canPay(EntityPlayerMP player, int seconds) {
        return service.canPay(player, seconds);
    }

    @Override
    public PaymentResult pay(EntityPlayerMP player, int seconds, String cause) {
        return service.pay(player, seconds, cause);
    }

    @Override
    public int clearAll(EntityPlayerMP player, String cause) {
        return service.clearAll(player, cause);
    }
}
