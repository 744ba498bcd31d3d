/*
 * On disconnect from a server, empties the synced definitions and food state so one server's data
 * does not carry into the next session.
 */
package com.veldemex.jafs.client;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class ClientLifecycle {

    @SubscribeEvent
    public void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        ClientDefinitions.clear();
        ClientFoodState.clear();
    }
}
