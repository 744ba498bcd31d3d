// Stand-in of Minecraft 1.12.2's IAttributeInstance.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.UUID;

/**
 * Lacks vanilla's base-value getter and setter.
 */
public interface IAttributeInstance {
    Collection<AttributeModifier> func_111122_c();

    AttributeModifier func_111127_a(UUID id);

    void func_111121_a(AttributeModifier modifier);

    void func_188479_b(UUID id);

    double func_111126_e();
}
