package com.veldemex.jafs.item;

import com.veldemex.jafs.Tags;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemFood;

/**
 * Food without hunger or saturation value that can always be eaten.
 */
public final class ItemBitterBerries extends ItemFood {
    public static final String NAME = "bitter_berries";

    /**
     * Zero hunger and zero saturation. The registry name and the translation key both come from
     * NAME, giving "jafs.bitter_berries" for the key.
     */
    public ItemBitterBerries() {
        super(0, 0.0F, false);
        func_77848_i();
        setRegistryName(NAME);
        func_77655_b(Tags.MOD_ID + "." + NAME);
        func_77637_a(CreativeTabs.field_78039_h);
    }
}
