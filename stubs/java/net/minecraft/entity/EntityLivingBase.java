// Stand-in of Minecraft 1.12.2's EntityLivingBase: health, max health from the attribute,
// absorption, potion effects and held items.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<IAttribute, IAttributeInstance>();
    private final Map<Potion, PotionEffect> effects = new LinkedHashMap<Potion, PotionEffect>();
    private ItemStack mainHand = ItemStack.field_190927_a;
    private ItemStack offHand = ItemStack.field_190927_a;
    private float health;
    private float absorption;

    public EntityLivingBase(World world) {
        super(world);
        // Only max health is registered here, so any other attribute gives null; vanilla also
        // registers knockback resistance, movement speed, armor and armor toughness.
        attributes.put(SharedMonsterAttributes.field_111267_a, new ModifiableAttributeInstance(SharedMonsterAttributes.field_111267_a));
        health = func_110138_aP();
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) { return attributes.get(attribute); }

    public float func_110143_aJ() { return health; }

    public float func_110138_aP() { return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e(); }

    public void func_70606_j(float value) { health = Math.max(0.0F, Math.min(value, func_110138_aP())); }

    public void func_70691_i(float amount) {
        if (health > 0.0F) func_70606_j(health + amount);
    }

    public float func_110139_bj() { return absorption; }

    public void func_110149_m(float amount) { absorption = Math.max(0.0F, amount); }

    public boolean func_70644_a(Potion potion) { return effects.containsKey(potion); }

    public PotionEffect func_70660_b(Potion potion) { return effects.get(potion); }

    /**
     * Replaces any effect of the same potion outright; vanilla first checks that the potion is
     * applicable, then merges the new effect into the existing one.
     */
    public void func_70690_d(PotionEffect effect) { effects.put(effect.func_188419_a(), effect); }

    public java.util.Collection<PotionEffect> activeEffects() { return new java.util.ArrayList<PotionEffect>(effects.values()); }

    /** clearActivePotions, as milk does. */
    public void func_70674_bp() { effects.clear(); }

    /** One tick of the effects' durations. */
    public void tickEffects() {
        for (Iterator<PotionEffect> it = effects.values().iterator(); it.hasNext();) {
            if (!it.next().tickDown()) it.remove();
        }
    }

    public ItemStack func_184614_ca() { return mainHand; }

    public ItemStack func_184592_cb() { return offHand; }

    public ItemStack func_184586_b(EnumHand hand) { return hand == EnumHand.MAIN_HAND ? mainHand : offHand; }

    public void func_184611_a(EnumHand hand, ItemStack stack) {
        if (hand == EnumHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }
}
