// Stand-in of Minecraft 1.12.2's BlockTallGrass: dead bush, grass and fern by metadata.
package net.minecraft.block;

import java.util.Collections;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;

/**
 * Registers one state per type at metadata equal to its ordinal.
 */
public class BlockTallGrass extends Block {
    public static final PropertyEnum<EnumType> field_176497_a = PropertyEnum.func_177709_a("type", EnumType.class);

    public enum EnumType { DEAD_BUSH, GRASS, FERN }

    public BlockTallGrass() {
        for (EnumType type : EnumType.values()) {
            addState(type.ordinal(), Collections.<IProperty<?>, Comparable<?>>singletonMap(field_176497_a, type));
        }
    }
}
