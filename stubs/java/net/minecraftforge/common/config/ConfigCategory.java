// Stand-in of Forge 14.23.5's ConfigCategory: the properties of one "name { }" block.
package net.minecraftforge.common.config;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Forge's implements Map and nests child categories; this stub does neither.
 */
public class ConfigCategory {
    private final String name;
    final Map<String, Property> properties = new LinkedHashMap<String, Property>();

    public ConfigCategory(String name) { this.name = name; }

    public String getName() { return name; }
    public Property get(String key) { return properties.get(key); }
    public boolean containsKey(String key) { return properties.containsKey(key); }
    public Collection<Property> getValues() { return properties.values(); }
    public void put(String key, Property property) { properties.put(key, property); }
}
