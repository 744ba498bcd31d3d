package com.veldemex.jafs.state;

import com.veldemex.jafs.core.FoodSlot;
import com.veldemex.jafs.diagnostic.Diag;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;

/**
 * NBT persistence for {@link IFoodState}. Food entries are stored by definition id plus the two
 * tick values, so the id round-trips verbatim.
 *
 * <p>Reads are defensive: entries with an empty id or a non-positive full duration are skipped
 * with a warning instead of throwing at load time.
 */
public final class FoodStateStorage implements Capability.IStorage<IFoodState> {

    static final String FOODS = "Foods";
    static final String ID = "Id";
    static final String REMAINING = "Remaining";
    static final String FULL = "Full";
    static final String RECOVERY_DELAY = "RecoveryDelay";

    @Nullable
    @Override
    public NBTBase writeNBT(Capability<IFoodState> capability, IFoodState instance, EnumFacing side) {
        // The capability storage and the provider share these static methods, so both paths use
        // one format.
        return write(instance);
    }

    @Override
    public void readNBT(Capability<IFoodState> capability, IFoodState instance, EnumFacing side, NBTBase nbt) {
        if (nbt instanceof NBTTagCompound) {
            read(instance, (NBTTagCompound) nbt);
        }
    }

    public static NBTTagCompound write(IFoodState state) {
        NBTTagCompound tag = new NBTTagCompound();
        // An empty slot list still writes an empty Foods list.
        NBTTagList foods = new NBTTagList();
        for (FoodSlot slot : state.slots()) {
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74778_a(ID, slot.definitionId());
            entry.func_74768_a(REMAINING, slot.remainingTicks());
            entry.func_74768_a(FULL, slot.fullTicks());
            foods.func_74742_a(entry);
        }
        tag.func_74782_a(FOODS, foods);
        tag.func_74768_a(RECOVERY_DELAY, state.recoveryDelayTicks());
        return tag;
    }

    /** Loads into {@code state}; unreadable entries are skipped with a warning. */
    public static void read(IFoodState state, NBTTagCompound tag) {
        // Cleared first so a load replaces the state rather than appending to it.
        state.slots().clear();
        // 10 is the NBT compound tag type.
        NBTTagList foods = tag.func_150295_c(FOODS, 10);
        for (int i = 0; i < foods.func_74745_c(); i++) {
            NBTTagCompound entry = foods.func_150305_b(i);
            String id = entry.func_74779_i(ID);
            int full = entry.func_74762_e(FULL);
            // Only id and full are validated. The remaining ticks load as stored.
            if (id.isEmpty() || full <= 0) {
                Diag.LOGGER.warn(
                        "Dropped a corrupt saved food entry (id='{}', full={}); the rest of the state loads",
                        id, full);
                continue;
            }
            state.slots().add(new FoodSlot(id, entry.func_74762_e(REMAINING), full));
        }
        // A negative saved delay is clamped to 0 when the state is a FoodState.
        state.setRecoveryDelayTicks(tag.func_74762_e(RECOVERY_DELAY));
        // Revision is not saved; each load counts as one new change.
        state.bumpRevision();
    }
}
