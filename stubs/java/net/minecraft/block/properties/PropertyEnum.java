// Stand-in of Minecraft 1.12.2's PropertyEnum.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;

/**
 * Lists its enum constants; unlike vanilla, it compares by identity, not by name and values.
 */
public class PropertyEnum<T extends Enum<T>> implements IProperty<T> {
    private final String name;
    private final Class<T> type;

    protected PropertyEnum(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <T extends Enum<T>> PropertyEnum<T> func_177709_a(String name, Class<T> type) {
        return new PropertyEnum<T>(name, type);
    }

    @Override public String func_177701_a() { return name; }
    @Override public Collection<T> func_177700_c() { return Arrays.asList(type.getEnumConstants()); }
}
