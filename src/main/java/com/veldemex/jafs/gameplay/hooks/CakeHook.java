package com.veldemex.jafs.gameplay.hooks;

import com.veldemex.jafs.CommonProxy;
import com.veldemex.jafs.core.ConsumableKey;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.Matcher;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.gameplay.MealGate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Recognizes eating configured blocks such as cake slices.
 *
 * <ul>
 *   <li>On the client the click on a configured block is cancelled, so nothing
 *       is predicted locally.
 *   <li>On the server the meal gate decides first; a rejected meal denies both
 *       block and item use.
 *   <li>An accepted meal is checked at the end of the server tick: a changed
 *       block state means a slice was eaten and the meal is finished, otherwise
 *       it is cancelled.
 * </ul>
 */
public final class CakeHook {

    /** A slice waiting for the end-of-tick check. */
    private static final class PendingSlice {
        final EntityPlayerMP player;
        final BlockPos pos;
        /**
         * State read at click time; compared with the state at the end of the tick.
         */
        final IBlockState before;
        final ConsumableKey key;
        PendingSlice(EntityPlayerMP player, BlockPos pos, IBlockState before, ConsumableKey key) {
            this.player = player;
            this.pos = pos;
            this.before = before;
            this.key = key;
        }
    }

    private final MealGate gate;
    private final CommonProxy proxy;
    /**
     * Slices accepted during this tick; emptied at every server tick END, until then each keeps
     * its meal reserved.
     */
    private final List<PendingSlice> pending = new ArrayList<PendingSlice>();

    public CakeHook(MealGate gate, CommonProxy proxy) {
        this.gate = gate;
        this.proxy = proxy;
    }

    /** Exact-state key of the block, or null for a block without a registry name. */
    public static ConsumableKey keyOf(IBlockState state) {
        Block block = state.func_177230_c();
        ResourceLocation name = block.getRegistryName();
        if (name == null) {
            return null;
        }
        return new ConsumableKey(Matcher.Kind.BLOCK, name.toString(), block.func_176201_c(state),
                Collections.<String, String>emptyMap());
    }

    /** A slice was eaten iff the block state changed across the click. */
    public static boolean sliceEaten(IBlockState before, IBlockState after) {
        // The reference check is a shortcut; equals still treats distinct but equal states as
        // unchanged, which means the meal is cancelled.
        return before != after && !before.equals(after);
    }

    /**
     * Mirrors vanilla's sneaking rule: a sneaking player activates the block
     * only when both held items bypass sneaking ({@code doesSneakBypassUse}).
     */
    static boolean vanillaWouldActivate(EntityPlayer player, World world, BlockPos pos) {
        // && binds tighter than ||: not sneaking, or both held items bypass sneaking.
        return !player.func_70093_af()
                || player.func_184614_ca().doesSneakBypassUse(world, pos, player)
                && player.func_184592_cb().doesSneakBypassUse(world, pos, player);
    }

    /**
     * HIGH priority runs this ahead of NORMAL and lower listeners, so a rejected meal is denied
     * before they act.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        World world = event.getWorld();
        IBlockState state = world.func_180495_p(event.getPos());
        ConsumableKey key = keyOf(state);
        // A click vanilla would not activate never reaches the gate, so a sneaking click cannot
        // reserve a meal that cannot be eaten.
        if (key == null || !vanillaWouldActivate(event.getEntityPlayer(), world, event.getPos())) {
            return;
        }
        DefinitionSet definitions = proxy.definitionsFor(world);
        FoodDefinition definition = definitions.configured(key);
        if (definition == null) {
            return; // Not a configured block meal: vanilla's rules apply.
        }
        // This comes after the configured check, so unconfigured blocks keep vanilla's client
        // behaviour.
        if (world.field_72995_K) {
            // The client never predicts the bite; the server decides.
            event.setCanceled(true);
            event.setCancellationResult(EnumActionResult.SUCCESS);
            return;
        }
        if (!(event.getEntityPlayer() instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) event.getEntityPlayer();
        MealGate.Decision decision = gate.begin(player, key,
                new TextComponentTranslation(state.func_177230_c().func_149739_a() + ".name"));
        if (!decision.accepted) {
            // Reject before vanilla, so the slice is not eaten for nothing.
            event.setUseBlock(Event.Result.DENY);
            event.setUseItem(Event.Result.DENY);
            player.func_146105_b(decision.message, true);
            return;
        }
        // Every accepted meal gets exactly one end-of-tick check, which calls finish or cancel.
        pending.add(new PendingSlice(player, event.getPos(), state, key));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || pending.isEmpty()) {
            return;
        }
        // A copy is iterated and the list cleared first, so slices added during the loop wait for
        // the next tick's check.
        List<PendingSlice> checks = new ArrayList<PendingSlice>(pending);
        pending.clear();
        for (PendingSlice check : checks) {
            // Reads from the player's current world at the clicked position.
            IBlockState after = check.player.field_70170_p.func_180495_p(check.pos);
            if (sliceEaten(check.before, after)) {
                gate.finish(check.player, check.key);
            } else {
                // Accepted, but vanilla did not eat: release the reservation.
                gate.cancel(check.player);
                Diag.event("block meal for {} at {} not eaten by the game; nothing activated",
                        check.player.func_70005_c_(), check.pos);
            }
        }
    }
}
