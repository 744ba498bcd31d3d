package com.veldemex.jafs.api;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Typed entry point for consumer mods.
 *
 * <p>Calling any method before the control is bound throws
 * {@link IllegalStateException} rather than returning a null service.
 */
public final class JafsApi {

    /** The compatibility version a consumer declares. */
    public static final String API_VERSION = "1.0";

    /** The single binding. */
    private static volatile Control control;

    private JafsApi() {
        // static facade
    }

    /** The implementation behind the facade. */
    public interface Control {

        /**
         * Called on every getFoodService() call; the facade caches nothing.
         */
        IFoodService foodService();

        void registerProperty(PropertySpec spec, IPropertyApplier applier);

        void registerRateModifierProvider(String providerId, IRateModifierProvider provider);

        void unregisterRateModifierProvider(String providerId);

        /** Mark the player's state as needing a recompute. */
        void markDirty(EntityPlayerMP player);

        boolean isRegistrationFrozen();
    }

    /** Bind the control. Only one bind is allowed. */
    public static void bind(Control implementation) {
        // Null is rejected, so isBound() returning true always means a usable control.
        if (implementation == null) {
            throw new IllegalArgumentException("a control is required");
        }
        // A second bind throws, even with the same instance; the first binding is never cleared.
        if (control != null) {
            throw new IllegalStateException("JAFS API already bound");
        }
        control = implementation;
    }

    private static Control control() {
        // Read the volatile field once so the null check and the return see the same value.
        Control bound = control;
        if (bound == null) {
            throw new IllegalStateException(
                    "JAFS is not loaded yet; declare required-after:jafs and call the API from pre-init or later");
        }
        return bound;
    }

    public static IFoodService getFoodService() {
        return control().foodService();
    }

    public static void registerProperty(PropertySpec spec, IPropertyApplier applier) {
        control().registerProperty(spec, applier);
    }

    public static void registerRateModifierProvider(String providerId, IRateModifierProvider provider) {
        control().registerRateModifierProvider(providerId, provider);
    }

    public static void unregisterRateModifierProvider(String providerId) {
        control().unregisterRateModifierProvider(providerId);
    }

    public static void markDirty(EntityPlayerMP player) {
        control().markDirty(player);
    }

    public static boolean isRegistrationFrozen() {
        return control().isRegistrationFrozen();
    }

    public static boolean isBound() {
        // Unlike the other methods, this never throws, so consumers can probe before calling.
        return control != null;
    }
}
