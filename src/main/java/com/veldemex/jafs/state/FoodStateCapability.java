package com.veldemex.jafs.state;

import com.veldemex.jafs.Tags;

import java.util.concurrent.Callable;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Wires {@link IFoodState} onto every player: registers the capability, attaches a provider to
 * every {@link EntityPlayer}, and exposes an accessor.
 */
public final class FoodStateCapability {

    /**
     * Forge fills this static field once the capability is registered; until then it is null.
     */
    @CapabilityInject(IFoodState.class)
    public static final Capability<IFoodState> CAPABILITY = null;

    private static final ResourceLocation KEY = new ResourceLocation(Tags.MOD_ID, "food_state");

    private FoodStateCapability() {
    }

    /** Registers the capability with the manager. */
    public static void register() {
        // The factory gives the manager a default instance that starts empty with a zero delay.
        CapabilityManager.INSTANCE.register(IFoodState.class, new FoodStateStorage(), new Callable<IFoodState>() {
            @Override
            public IFoodState call() {
                return new FoodState();
            }
        });
    }

    /** Returns the player's food state, or null when the capability is unavailable. */
    @Nullable
    public static IFoodState get(EntityPlayer player) {
        // A null player yields null without consulting the capability.
        return player == null ? null : player.getCapability(CAPABILITY, null);
    }

    /** Event subscriber that attaches the provider. Instantiate once and register on the Forge bus. */
    public static final class Attacher {

        @SubscribeEvent
        public void onAttach(AttachCapabilitiesEvent<Entity> event) {
            // Attaches to every player entity on both sides, so get can succeed for any player.
            if (event.getObject() instanceof EntityPlayer) {
                // A new provider per entity gives each player its own FoodState.
                event.addCapability(KEY, new FoodStateProvider());
            }
        }
    }
}
