// Stand-in of Minecraft 1.12.2's SharedMonsterAttributes: the max-health attribute.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;

public class SharedMonsterAttributes {
    public static final IAttribute field_111267_a =
        new RangedAttribute(null, "generic.maxHealth", 20.0D, Float.MIN_VALUE, 1024.0D);
}
