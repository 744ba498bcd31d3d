/*
 * Covers CloneRules.apply, which carries a player's FoodState onto a new entity, and
 * FoodStateStorage, which writes that state to NBT and reads it back. The state helper adds the
 * given slots and sets the recovery delay, so each case starts from a known state.
 */
package com.veldemex.jafs.state;

import static org.junit.Assert.assertEquals;

import com.veldemex.jafs.core.FoodSlot;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.junit.Test;

/** The clone rules and the saved form of a player's food state. */
public class FoodStateTest {

    private static FoodState state(int delay, FoodSlot... slots) {
        FoodState state = new FoodState();
        for (FoodSlot slot : slots) {
            state.slots().add(slot);
        }
        state.setRecoveryDelayTicks(delay);
        return state;
    }

    @Test
    public void aDeathClearsOrKeepsFoodsAndAlwaysResetsTheDelayWhileTransportCopiesAll() {
        FoodState original = state(40, new FoodSlot("a", 5, 10));
        FoodState moved = new FoodState();
        // With the first flag false, everything is copied, delay included. With it true, the delay
        // drops to 0, and the second flag decides whether slots are kept or cleared.
        assertEquals(CloneRules.Result.COPIED, CloneRules.apply(original, moved, false, false));
        assertEquals("[a 5/10] 40", moved.slots() + " " + moved.recoveryDelayTicks());
        FoodState kept = new FoodState();
        assertEquals(CloneRules.Result.KEPT, CloneRules.apply(original, kept, true, true));
        assertEquals("[a 5/10] 0", kept.slots() + " " + kept.recoveryDelayTicks());
        FoodState cleared = state(7, new FoodSlot("b", 1, 10));
        // The target's own slot b and delay 7 are replaced, not merged with what the original had.
        assertEquals(CloneRules.Result.CLEARED, CloneRules.apply(original, cleared, true, false));
        assertEquals("[] 0", cleared.slots() + " " + cleared.recoveryDelayTicks());
        // Changing the kept copy leaves the original slot at 5, so slots are duplicated rather
        // than shared between the two states.
        kept.slots().get(0).setRemainingTicks(1);
        assertEquals(5, original.slots().get(0).remainingTicks());
    }

    @Test
    public void theSavedFormRoundTripsAndSkipsCorruptEntries() {
        NBTTagCompound tag = FoodStateStorage.write(state(33, new FoodSlot("a", 5, 10), new FoodSlot("b", 10, 10)));
        NBTTagList foods = tag.func_150295_c("Foods", 10);
        // An entry holding only an Id, with no tick values, is appended to the saved list. Reading
        // must drop it.
        NBTTagCompound corrupt = new NBTTagCompound();
        corrupt.func_74778_a("Id", "c");
        foods.func_74742_a(corrupt);
        FoodState loaded = state(0, new FoodSlot("old", 1, 1));
        FoodStateStorage.read(loaded, tag);
        // The target's earlier slot old is gone, the corrupt c entry is skipped, a and b keep
        // their ticks, and the delay 33 is restored.
        assertEquals("[a 5/10, b 10/10] 33 1", loaded.slots() + " " + loaded.recoveryDelayTicks() + " " + loaded.revision());
    }
}
