/*
 * Boots the mod across the Forge lifecycle. preInit registers items, the drop hook, config, core
 * properties, networking, the state capability and the gameplay hooks. postInit wires optional
 * integrations, loadComplete freezes the property registry and only then parses food definitions,
 * and serverStarting adds the command. The gameplay object made in preInit feeds the tick, damage,
 * item-use, cake and lifecycle handlers, and postInit hands JafsGameplay.get() to the
 * integrations.
 */
package com.veldemex.jafs;

import com.veldemex.jafs.command.JafsCommand;
import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.gameplay.JafsGameplay;
import com.veldemex.jafs.gameplay.LifecycleHandlers;
import com.veldemex.jafs.gameplay.hooks.CakeHook;
import com.veldemex.jafs.gameplay.hooks.DamageHook;
import com.veldemex.jafs.gameplay.hooks.ItemUseHook;
import com.veldemex.jafs.gameplay.hooks.TickHook;
import com.veldemex.jafs.item.BitterBerryDropHook;
import com.veldemex.jafs.item.JafsItems;
import com.veldemex.jafs.network.JafsNetwork;
import com.veldemex.jafs.property.PropertyRegistry;
import com.veldemex.jafs.state.FoodStateCapability;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLLoadCompleteEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

/**
 * The after:inhibited entry makes this mod load after Inhibited when Inhibited is present, without
 * requiring it.
 */
@Mod(modid = Tags.MOD_ID, name = Tags.MOD_NAME, version = Tags.VERSION,
     acceptedMinecraftVersions = "[1.12.2]",
     dependencies = "required-after:forge@[14.23.5.2847,);after:inhibited")
public class JustAnotherFoodSystemMod {

    /**
     * FML fills this with the side's proxy before preInit, which passes it to CakeHook and calls
     * its preInit.
     */
    @SidedProxy(clientSide = "com.veldemex.jafs.client.ClientProxy",
                serverSide = "com.veldemex.jafs.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new JafsItems());
        MinecraftForge.EVENT_BUS.register(new BitterBerryDropHook());

        GameplayConfig.load(event.getModConfigurationDirectory());
        // The food definitions load later, once the property registry is frozen
        // (see loadComplete below).
        FoodDefinitionFile.setLocation(event.getModConfigurationDirectory());

        // Core properties must be registered here, before loadComplete freezes the registry.
        PropertyRegistry.registerCoreProperties();

        JafsNetwork.register();
        FoodStateCapability.register();
        MinecraftForge.EVENT_BUS.register(new FoodStateCapability.Attacher());

        // One gameplay instance supplies the ticker, recovery and gate that each hook below is
        // built on.
        JafsGameplay gameplay = JafsGameplay.create();
        MinecraftForge.EVENT_BUS.register(new TickHook(gameplay.ticker()));
        MinecraftForge.EVENT_BUS.register(new DamageHook(gameplay.recovery()));
        MinecraftForge.EVENT_BUS.register(new ItemUseHook(gameplay.gate()));
        MinecraftForge.EVENT_BUS.register(new CakeHook(gameplay.gate(), proxy));
        MinecraftForge.EVENT_BUS.register(new LifecycleHandlers(gameplay));

        proxy.preInit();

        Diag.LOGGER.info("{} {} loaded", Tags.MOD_NAME, Tags.VERSION);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        Integrations.wire(JafsGameplay.get());
    }

    @Mod.EventHandler
    public void loadComplete(FMLLoadCompleteEvent event) {
        // Freeze the property registry, then parse the definitions against it.
        PropertyRegistry.get().freeze();
        // Parsing after the freeze means the definitions are read against the final set of
        // properties.
        FoodDefinitionFile.load(PropertyRegistry.get());
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Runs on each server start and registers a fresh command instance.
        event.registerServerCommand(new JafsCommand());
    }
}
