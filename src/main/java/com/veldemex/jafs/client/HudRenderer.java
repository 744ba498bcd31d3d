package com.veldemex.jafs.client;

import com.veldemex.jafs.api.client.FoodHudRenderEvent;
import com.veldemex.jafs.core.DisplayFormat;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.Matcher;
import com.veldemex.jafs.network.FoodStateSnapshotMessage;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.GuiIngameForge;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Draws the on-screen food timers: one entry per eaten food, its icon with the remaining time
 * below it. The block is sized and placed by {@link HudLayout} from the player's
 * anchor/growth/offset preferences. Other code can cancel the drawing through
 * {@link FoodHudRenderEvent}. Driven by {@link ClientFoodState}.
 */
@SideOnly(Side.CLIENT)
public final class HudRenderer {

    /** Edge length of an item icon in GUI pixels. */
    private static final int ICON = 16;

    @SubscribeEvent
    public void onPostRender(RenderGameOverlayEvent.Post event) {
        // The ALL post fires once per frame, after every vanilla element, so the block is drawn on
        // top of them.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return; // draw once per frame, after vanilla's hud
        }
        ScaledResolution resolution = event.getResolution();
        int screenWidth = resolution.func_78326_a();
        int screenHeight = resolution.func_78328_b();
        // A cancelled event suppresses the whole block.
        if (MinecraftForge.EVENT_BUS.post(new FoodHudRenderEvent(screenWidth, screenHeight))) {
            return;
        }

        List<FoodStateSnapshotMessage.Entry> entries = ClientFoodState.entries();
        // With no entries nothing is drawn. This also keeps the block-size helpers away from a
        // count of 0.
        if (entries.isEmpty()) {
            return;
        }
        Minecraft minecraft = Minecraft.func_71410_x();
        ClientPreferenceRules.Parsed preferences = ClientPreferences.current();
        float scale = preferences.scale;

        // Resolve every entry's text and colour first - the column needs its width/height
        // before the first pixel lands.
        int count = entries.size();
        String[] times = new String[count];
        int[] colors = new int[count];
        // Every entry shares one column width. It starts as the wider of the icon and
        // WIDEST_USUAL_TIME and grows for any wider time text.
        int entryWidth = Math.max(ICON, minecraft.field_71466_p.func_78256_a(WIDEST_USUAL_TIME));
        for (int i = 0; i < count; i++) {
            FoodStateSnapshotMessage.Entry entry = entries.get(i);
            int realTicks = ClientFoodState.realTicksLeft(entry);
            // A negative real time shows PAUSED_MARK. TimeColor never paints it red.
            times[i] = realTicks < 0 ? PAUSED_MARK : DisplayFormat.compactDurationTicks(realTicks);
            colors[i] = TimeColor.of(entry.eligible, realTicks).argb;
            entryWidth = Math.max(entryWidth, minecraft.field_71466_p.func_78256_a(times[i]));
        }
        // An entry is the icon, a 2-pixel gap, then one line of text; the text is drawn at ICON +
        // 2 below the entry's top.
        int entryHeight = ICON + 2 + minecraft.field_71466_p.field_78288_b;
        int blockWidth = HudLayout.blockWidth(preferences.growth, count, entryWidth);
        int blockHeight = HudLayout.blockHeight(preferences.growth, count, entryHeight);
        int originX = ClientPreferences.hudX(preferences, screenWidth, blockWidth);
        int originY = ClientPreferences.hudY(preferences, screenHeight, blockHeight, GuiIngameForge.left_height);

        // The push is matched by the pop after the loop. Translating before scaling keeps the
        // origin in unscaled GUI pixels, while the entries themselves are scaled.
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(originX, originY, 0.0F);
        GlStateManager.func_179152_a(scale, scale, 1.0F);
        RenderHelper.func_74520_c();
        for (int i = 0; i < count; i++) {
            FoodStateSnapshotMessage.Entry entry = entries.get(i);
            // The step along the growth axis is the entry width when horizontal and the entry
            // height when vertical.
            int along = HudLayout.slotOffset(preferences.growth, i, count,
                    preferences.growth.horizontal ? entryWidth : entryHeight);
            int entryX = preferences.growth.horizontal ? along : 0;
            int entryY = preferences.growth.horizontal ? 0 : along;

            // The food's own icon, centred in the entry; an empty stack (no resolvable item)
            // is skipped.
            ItemStack icon = iconFor(entry.definitionId);
            if (!icon.func_190926_b()) {
                minecraft.func_175599_af().func_180450_b(icon,
                        entryX + HudLayout.centered(entryWidth, ICON), entryY);
            }

            GlStateManager.func_179140_f();
            GlStateManager.func_179097_i();
            int timeX = entryX + HudLayout.centered(entryWidth, minecraft.field_71466_p.func_78256_a(times[i]));
            minecraft.field_71466_p.func_175063_a(times[i], timeX, entryY + ICON + 2, colors[i]);
            GlStateManager.func_179126_j();
        }
        RenderHelper.func_74518_a();
        GlStateManager.func_179121_F();
    }

    /**
     * The rendered icon for a definition: the first matcher that names a real item or block.
     * A definition with no resolvable matcher gets an empty stack and the renderer skips
     * drawing it.
     */
    static ItemStack iconFor(String definitionId) {
        FoodDefinition definition = ClientDefinitions.definitions().get(definitionId);
        if (definition == null) {
            // An unknown definition id gives an empty stack, so the entry shows its time with no
            // icon.
            return ItemStack.field_190927_a;
        }
        for (Matcher matcher : definition.matchers()) {
            Item item;
            if (matcher.kind() == Matcher.Kind.ITEM) {
                item = Item.field_150901_e.func_82594_a(new ResourceLocation(matcher.id()));
            } else {
                // A block matcher's id is looked up as an item first, and only then as a block
                // whose item form is used.
                ResourceLocation blockId = new ResourceLocation(matcher.id());
                item = Item.field_150901_e.func_82594_a(blockId);
                if (item == null) {
                    Block block = Block.field_149771_c.func_82594_a(blockId);
                    item = block == null ? null : Item.func_150898_a(block);
                }
            }
            // A matcher that resolves to nothing, or to Items.field_190931_a, is passed over and
            // the next matcher is tried.
            if (item != null && item != Items.field_190931_a) {
                // Display meta: an item matcher's meta shows that variant, anything else the
                // default (-1 has no single meta to show)
                int meta = matcher.kind() == Matcher.Kind.ITEM && matcher.meta() != Matcher.ANY_META
                        ? matcher.meta() : 0;
                return new ItemStack(item, 1, meta);
            }
        }
        return ItemStack.field_190927_a;
    }

    /** Shown in place of the time when the remaining real time is negative (paused). */
    static final String PAUSED_MARK = "II";
    /** Sets the minimum column width, so usual times do not change the column's width. */
    static final String WIDEST_USUAL_TIME = "0h00";
}
