// Stand-in of Minecraft 1.12.2's ModifiableAttributeInstance: the value from the base and the
// modifiers, as vanilla computes it, clamped to the attribute's range.
package net.minecraft.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ModifiableAttributeInstance implements IAttributeInstance {
    private final IAttribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<UUID, AttributeModifier>();
    /**
     * Stays at the attribute's default here, because no setter exists; vanilla's setBaseValue can
     * change it.
     */
    private double baseValue;

    public ModifiableAttributeInstance(IAttribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.func_111110_b();
    }

    @Override public Collection<AttributeModifier> func_111122_c() { return new ArrayList<AttributeModifier>(modifiers.values()); }
    @Override public AttributeModifier func_111127_a(UUID id) { return modifiers.get(id); }

    @Override
    public void func_111121_a(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.func_111167_a())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.func_111167_a(), modifier);
    }

    @Override public void func_188479_b(UUID id) { modifiers.remove(id); }

    @Override
    public double func_111126_e() {
        double added = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.func_111169_c() == 0) added += modifier.func_111164_d();
        }
        double value = added;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.func_111169_c() == 1) value += added * modifier.func_111164_d();
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.func_111169_c() == 2) value *= 1.0D + modifier.func_111164_d();
        }
        return attribute.func_111109_a(value);
    }
}
