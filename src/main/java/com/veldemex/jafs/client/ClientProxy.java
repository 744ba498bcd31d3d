/*
 * The client proxy. It answers definition lookups for client-side worlds from the server-synced
 * ClientDefinitions. In preInit it loads the preferences and registers the event handlers, the
 * network sinks and the public client API source.
 */
package com.veldemex.jafs.client;

import com.veldemex.jafs.CommonProxy;
import com.veldemex.jafs.api.client.ClientFoodApi;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.network.JafsNetwork;

import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

public final class ClientProxy extends CommonProxy {

    @Override
    public DefinitionSet definitionsFor(World world) {
        // Client-side worlds read the synced copy; any other world falls through to the common
        // lookup.
        return world.field_72995_K ? ClientDefinitions.definitions() : super.definitionsFor(world);
    }

    @Override
    public void preInit() {
        // Runs before the handlers are registered, so they start with the configured values
        // instead of the defaults.
        ClientPreferences.reload();
        ClientConfig.offerValuesInGui();
        MinecraftForge.EVENT_BUS.register(new ClientModels());
        MinecraftForge.EVENT_BUS.register(new HungerBarHider());
        MinecraftForge.EVENT_BUS.register(new TooltipHandler());
        MinecraftForge.EVENT_BUS.register(new HudRenderer());
        MinecraftForge.EVENT_BUS.register(new ClientLifecycle());
        MinecraftForge.EVENT_BUS.register(new ClientUseHook());
        JafsNetwork.setDefinitionsSink(new ClientDefinitions());
        JafsNetwork.setSnapshotSink(new ClientFoodState());
        // bind throws if a source is already bound, so preInit can succeed only once per game.
        ClientFoodApi.bind(new ClientFoodState.ApiSource());
    }
}
