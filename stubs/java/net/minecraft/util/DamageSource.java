// Stand-in of Minecraft 1.12.2's DamageSource: the starvation source and a generic one.
package net.minecraft.util;

public class DamageSource {
    public static final DamageSource field_76366_f = new DamageSource("starve").func_76348_h();
    public static final DamageSource field_76377_j = new DamageSource("generic").func_76348_h();

    public final String field_76373_n;
    private boolean unblockable;

    public DamageSource(String type) { this.field_76373_n = type; }

    protected DamageSource func_76348_h() { unblockable = true; return this; }
    public boolean func_76363_c() { return unblockable; }
}
