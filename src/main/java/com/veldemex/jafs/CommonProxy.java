package com.veldemex.jafs;

import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.core.DefinitionSet;

import net.minecraft.world.World;

/**
 * Server-side proxy. Resolves which definition set governs a world; currently
 * the single global set is returned for every world.
 */
public class CommonProxy {

    /**
     * Called last in the mod's preInit, after every event handler is registered.
     */
    public void preInit() {
        // Nothing to do on the common side.
    }

    /** Definition set governing the given world. */
    public DefinitionSet definitionsFor(World world) {
        // Ignores the world; every world gets the same global definition set.
        return FoodDefinitionFile.current();
    }
}
