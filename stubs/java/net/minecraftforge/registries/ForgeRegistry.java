// Stand-in of Forge 14.23.5's ForgeRegistry; the vanilla REGISTRY fields view the same entries.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> extends RegistryNamespaced<ResourceLocation, V>
        implements IForgeRegistry<V> {
    /**
     * The type argument is ignored here, whereas Forge keeps it as the registry's super type.
     */
    public ForgeRegistry(Class<V> type, ResourceLocation defaultKey) {
        super(defaultKey);
    }

    @Override
    public void register(V value) {
        ResourceLocation name = value.getRegistryName();
        if (name == null) throw new NullPointerException("Can't use a null-name for the registry, object " + value);
        if (entries.containsKey(name)) throw new IllegalArgumentException("The name " + name + " has been registered twice");
        entries.put(name, value);
    }

    @Override public boolean containsKey(ResourceLocation key) { return func_148741_d(key); }
    @Override public V getValue(ResourceLocation key) { return func_82594_a(key); }
    @Override public Collection<V> getValuesCollection() { return new ArrayList<V>(entries.values()); }
}
