// Stand-in of Minecraft 1.12.2's ResourceLocation, for building and running jafs without the game.
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String namespace;
    protected final String path;

    public ResourceLocation(String text) {
        int colon = text.indexOf(':');
        // A leading colon leaves the namespace empty here; vanilla falls back to minecraft.
        this.namespace = (colon < 0 ? "minecraft" : text.substring(0, colon)).toLowerCase(Locale.ROOT);
        this.path = (colon < 0 ? text : text.substring(colon + 1)).toLowerCase(Locale.ROOT);
    }

    public ResourceLocation(String namespace, String path) {
        this(namespace + ":" + path);
    }

    public String func_110624_b() { return namespace; }
    public String func_110623_a() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation && toString().equals(o.toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
