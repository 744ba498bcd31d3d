/*
 * Checks three rules. Property specs cannot be registered twice or after a freeze. External rate
 * providers are summed, with a failing or non-finite one counting as zero. The JafsApi facade
 * refuses to answer until bound and rejects a null binding. The registry and book tests build
 * their own fresh instances, but the facade test asserts the unbound state at its start, so it
 * needs no other code in the same JVM to have bound JafsApi before it runs.
 */
package com.veldemex.jafs.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veldemex.jafs.api.IPropertyApplier;
import com.veldemex.jafs.api.IRateModifierProvider;
import com.veldemex.jafs.api.JafsApi;
import com.veldemex.jafs.api.PropertyOperation;
import com.veldemex.jafs.api.PropertySpec;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import org.junit.Test;

/** The property registry, the book of external rate modifiers, and the API facade before binding. */
public class PropertyRulesTest {

    /**
     * The applier does nothing, since these tests only look at registration.
     */
    private static final IPropertyApplier NOTHING = new IPropertyApplier() {
        @Override
        public void apply(EntityPlayerMP player, double flat, double percent) {
        }
    };

    /**
     * A minimal spec with a single FLAT operation ranged 0 to 1. It is enough to carry an id.
     */
    private static PropertySpec spec(String id) {
        return PropertySpec.builder(id).operation(PropertyOperation.FLAT, 0, 1).build();
    }

    /**
     * Returns fixed percentages. An infinite recovery value makes recoveryRatePercent throw
     * instead of returning, so one provider can stand for a throwing call, and the depletion
     * argument can stand for a non-finite result.
     */
    private static IRateModifierProvider provider(final double recovery, final double depletion) {
        return new IRateModifierProvider() {
            @Override
            public double recoveryRatePercent(EntityPlayerMP player) {
                if (Double.isInfinite(recovery)) {
                    throw new IllegalStateException("failing provider");
                }
                return recovery;
            }

            @Override
            public double depletionRatePercent(EntityPlayerMP player) {
                return depletion;
            }
        };
    }

    @Test
    public void registrationRefusesDuplicatesAndClosesWhenFrozen() {
        PropertyRegistry registry = PropertyRegistry.forTests();
        registry.register(spec("a:one"), NOTHING);
        try {
            registry.register(spec("a:one"), NOTHING);
            fail("a duplicate id was accepted");
        } catch (IllegalArgumentException expected) {
            // A duplicate id gets IllegalArgumentException, while a registration after the freeze
            // gets IllegalStateException.
            assertTrue(expected.getMessage().contains("already registered"));
        }
        registry.freeze();
        try {
            registry.register(spec("a:two"), NOTHING);
            fail("a registration after the freeze was accepted");
        } catch (IllegalStateException expected) {
            assertTrue(registry.isFrozen());
        }
        // Only the first a:one is present; neither the duplicate nor the post-freeze spec was
        // added.
        assertEquals(1, registry.all().size());
    }

    @Test
    public void providersSumAndAFailingOrNonFiniteOneContributesNothing() {
        MinecraftServer server = new MinecraftServer(null, 0);
        EntityPlayerMP player = new EntityPlayerMP(server, server.overworld(), new GameProfile(UUID.randomUUID(), "P"));
        ExternalModifierBook book = new ExternalModifierBook();
        book.register("a", provider(10, -5));
        // Provider b throws for recovery and returns NaN for depletion, and both count as nothing.
        // Recovery is therefore 10 + 2.5 = 12.5, and depletion is -5 + 1 = -4.
        book.register("b", provider(Double.POSITIVE_INFINITY, Double.NaN));
        book.register("c", provider(2.5, 1));
        assertEquals(12.5, book.recoveryPercent(player), 0);
        assertEquals(-4, book.depletionPercent(player), 0);
        // Registering under the existing key a replaces the provider instead of adding a second
        // one. Removing c, and the unknown key none, leaves a and b, so the size is 2. Recovery
        // becomes 1 from the new a, plus nothing from the failing b.
        book.register("a", provider(1, 1));
        book.unregister("c");
        book.unregister("none");
        assertEquals(2, book.size());
        assertEquals(1, book.recoveryPercent(player), 0);
    }

    @Test
    public void theFacadeExplainsItselfUntilBoundAndBindsOnce() {
        assertFalse(JafsApi.isBound());
        try {
            JafsApi.isRegistrationFrozen();
            fail("an unbound facade answered");
        } catch (IllegalStateException expected) {
            // While unbound, the facade's error tells callers to declare the dependency order.
            assertTrue(expected.getMessage().contains("declare required-after:jafs"));
        }
        try {
            // Binding null is refused with IllegalArgumentException, and the facade stays unbound.
            JafsApi.bind(null);
            fail("a null control was bound");
        } catch (IllegalArgumentException expected) {
            assertFalse(JafsApi.isBound());
        }
    }
}
