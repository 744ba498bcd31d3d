package com.veldemex.jafs.api;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * The read and pay surface over a player's active foods and computed properties.
 */
public interface IFoodService {

    /** The player's active foods. */
    List<ActiveFoodView> getActiveFoods(EntityPlayerMP player);

    /** The current value of one property. */
    PropertyValue getPropertyValue(EntityPlayerMP player, String propertyId);

    /** Whether paying the given whole number of seconds is affordable. */
    boolean canPay(EntityPlayerMP player, int seconds);

    /** Pay whole seconds out of the player's active foods. */
    PaymentResult pay(EntityPlayerMP player, int seconds, String cause);

    /** Clear the active foods and report the count. */
    int clearAll(EntityPlayerMP player, String cause);
}
