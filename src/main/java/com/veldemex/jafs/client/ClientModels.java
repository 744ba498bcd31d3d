/*
 * During model registration, maps the bitter berries item at metadata 0 to the inventory variant
 * of the model named by its registry name.
 */
package com.veldemex.jafs.client;

import com.veldemex.jafs.item.JafsItems;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public final class ClientModels {

    @SubscribeEvent
    public void onModelRegistry(ModelRegistryEvent event) {
        ModelLoader.setCustomModelResourceLocation(JafsItems.BITTER_BERRIES, 0,
            new ModelResourceLocation(JafsItems.BITTER_BERRIES.getRegistryName(), "inventory"));
    }
}
