// Stand-in of Minecraft 1.12.2's RegistryNamespaced: lookups by name, iteration in insertion order.
package net.minecraft.util.registry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> implements Iterable<V> {
    protected final Map<K, V> entries = new LinkedHashMap<K, V>();
    private final K defaultKey;

    public RegistryNamespaced(K defaultKey) { this.defaultKey = defaultKey; }

    /** getObject: the default entry (air for blocks) or null for an unknown name. */
    public V func_82594_a(K key) {
        V value = entries.get(key);
        return value == null && defaultKey != null ? entries.get(defaultKey) : value;
    }

    public boolean func_148741_d(K key) { return entries.containsKey(key); }

    @Override public Iterator<V> iterator() { return entries.values().iterator(); }
}
