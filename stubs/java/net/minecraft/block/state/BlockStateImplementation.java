// Stand-in of Minecraft 1.12.2's block state: one canonical instance per block and property
// values, so an unchanged state is the same object.
package net.minecraft.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

/**
 * Holds a block and its fixed property values; lacking vanilla's withProperty, other states come
 * only from the block's metadata table.
 */
public final class BlockStateImplementation implements IBlockState {
    private final Block block;
    private final Map<IProperty<?>, Comparable<?>> values;

    public BlockStateImplementation(Block block, Map<IProperty<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<IProperty<?>, Comparable<?>>(values));
    }

    @Override public Block func_177230_c() { return block; }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.func_177701_a() + " as it does not exist in "
                + block.getRegistryName());
        }
        return (T) values.get(property);
    }

    public Map<IProperty<?>, Comparable<?>> values() { return values; }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(block.getRegistryName()));
        if (!values.isEmpty()) {
            text.append('[');
            String separator = "";
            for (Map.Entry<IProperty<?>, Comparable<?>> entry : values.entrySet()) {
                text.append(separator).append(entry.getKey().func_177701_a()).append('=')
                    .append(String.valueOf(entry.getValue()).toLowerCase());
                separator = ",";
            }
            text.append(']');
        }
        return text.toString();
    }
}
