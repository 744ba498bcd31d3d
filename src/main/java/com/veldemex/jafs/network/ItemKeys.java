/*
 * Turns an item stack into an ITEM ConsumableKey from its registry name, its func_77960_j value
 * and the NBT fields that the DefinitionSet's nbtFieldsFor names for that id; text renders each
 * NBT value as a string.
 */
package com.veldemex.jafs.network;

import com.veldemex.jafs.core.ConsumableKey;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.core.Matcher;
import com.veldemex.jafs.core.ValueText;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTPrimitive;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.ResourceLocation;

/**
 * Builds {@link ConsumableKey}s for item stacks.
 */
public final class ItemKeys {
    private ItemKeys() {
    }

    /**
     * Null stacks, func_190926_b stacks and items without a registry name give null, which of
     * passes on as a null key.
     */
    public static String itemId(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return null;
        }
        ResourceLocation name = stack.func_77973_b().getRegistryName();
        return name == null ? null : name.toString();
    }

    public static ConsumableKey of(ItemStack stack, DefinitionSet set) {
        String id = itemId(stack);
        if (id == null) {
            return null;
        }
        Set<String> fields = set.nbtFieldsFor(id);
        Map<String, String> nbt = new LinkedHashMap<>();
        // The tag is read only when fields are wanted and func_77942_o holds; fields absent from
        // it are left out of the map.
        if (!fields.isEmpty() && stack.func_77942_o()) {
            NBTTagCompound tag = stack.func_77978_p();
            for (String field : fields) {
                NBTBase value = tag.func_74781_a(field);
                if (value != null) {
                    nbt.put(field, text(value));
                }
            }
        }
        return new ConsumableKey(Matcher.Kind.ITEM, id, stack.func_77960_j(), nbt);
    }

    /**
     * String, float and double are matched before the general NBTPrimitive case; other tags fall
     * back to toString.
     */
    static String text(NBTBase value) {
        if (value instanceof NBTTagString) {
            return ((NBTTagString) value).func_150285_a_();
        }
        if (value instanceof NBTTagFloat) {
            // Going through Float.toString keeps the float's short decimal, so 0.1f reaches
            // ofNumber as 0.1 rather than the 0.10000000149011612 that widening gives.
            return ValueText.ofNumber(Double.parseDouble(Float.toString(((NBTTagFloat) value).func_150288_h())));
        }
        if (value instanceof NBTTagDouble) {
            return ValueText.ofNumber(((NBTPrimitive) value).func_150286_g());
        }
        if (value instanceof NBTPrimitive) {
            return ValueText.ofLong(((NBTPrimitive) value).func_150291_c());
        }
        return value.toString();
    }
}
