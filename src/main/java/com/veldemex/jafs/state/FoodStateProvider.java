/*
 * Exposes one FoodState under the food-state capability and saves or loads it through
 * FoodStateStorage's static write and read. The instance that getCapability hands out is the one
 * that gets serialized, so changes made through the capability are what gets saved.
 */
package com.veldemex.jafs.state;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

/** Capability provider holding a single {@link FoodState} per player and routing NBT through the storage. */
public final class FoodStateProvider implements ICapabilitySerializable<NBTBase> {

    private final FoodState instance = new FoodState();

    @Override
    public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing) {
        return capability == FoodStateCapability.CAPABILITY;
    }

    @Nullable
    @Override
    public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing) {
        // Any other capability gets null, which matches hasCapability.
        return capability == FoodStateCapability.CAPABILITY
                ? FoodStateCapability.CAPABILITY.cast(instance)
                : null;
    }

    @Override
    public NBTBase serializeNBT() {
        return FoodStateStorage.write(instance);
    }

    @Override
    public void deserializeNBT(NBTBase nbt) {
        // A tag that is not a compound is ignored, and the state keeps its current content.
        if (nbt instanceof NBTTagCompound) {
            FoodStateStorage.read(instance, (NBTTagCompound) nbt);
        }
    }
}
