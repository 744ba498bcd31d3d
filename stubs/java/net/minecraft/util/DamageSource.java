// Stand-in of Minecraft 1.12.2's DamageSource: the starvation source and a generic one.
package net.minecraft.util;

public class DamageSource {
    public static final DamageSource field_76366_f = new DamageSource("starve");
    public static final DamageSource field_76377_j = new DamageSource("generic");

    public final String field_76373_n;

    public DamageSource(String type) { this.field_76373_n = type; }
}
