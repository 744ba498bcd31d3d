package com.veldemex.jafs.command;

import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.core.ConsumableKey;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.FoodReport;
import com.veldemex.jafs.core.Matcher;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.item.JafsItems;
import com.veldemex.jafs.network.ItemKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemLingeringPotion;
import net.minecraft.item.ItemSplashPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

/**
 * Writes the {@link FoodReport} CSV into the food-definition folder from
 * the registered items: a creative-tab sweep, plus any configured matchers
 * that the sweep does not cover.
 */
final class FoodReportWriter {

    /**
     * Rewritten on every run, because FileOutputStream truncates an existing file of this name.
     */
    static final String FILE_NAME = "jafs-foods-report.csv";

    /** Where the report landed and what went into it. */
    static final class Result {
        final File file;
        final FoodReport.Counts counts;
        /**
         * Each entry is the item's registry name followed by the exception in parentheses.
         */
        final List<String> skipped;

        Result(File file, FoodReport.Counts counts, List<String> skipped) {
            this.file = file;
            this.counts = counts;
            this.skipped = skipped;
        }
    }

    private FoodReportWriter() {
    }

    /**
     * Gathers candidates from the registries, classifies and counts them
     * against the current configuration, and writes the CSV.
     *
     * @throws IOException if the report file cannot be written
     */
    static Result write() throws IOException {
        DefinitionSet config = FoodDefinitionFile.current();
        List<String> skipped = new ArrayList<>();
        List<FoodReport.Candidate> candidates = gather(config, skipped);
        // Rows are built before the file is opened, so a failure during gathering or
        // classification leaves any earlier report untouched.
        List<FoodReport.Row> rows = FoodReport.rows(candidates, config);

        File file = new File(FoodDefinitionFile.folder(), FILE_NAME);
        File parent = file.getParentFile();
        // Creates the folder only when it is missing. A failed mkdirs surfaces as an IOException,
        // which the report command shows to the sender.
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // UTF-8 explicitly, independent of the platform charset.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try {
            writer.write(FoodReport.csv(rows));
        } finally {
            writer.close();
        }

        // Counts come after the write, so a failed write logs nothing and returns no result.
        FoodReport.Counts counts = FoodReport.count(rows);
        Diag.event("report written: {} ({} rows, {} items skipped)", file.getPath(), counts.listed, skipped.size());
        return new Result(file, counts, skipped);
    }

    /**
     * Collects report candidates: the creative-tab sweep first, then any
     * matchers from {@code config} that no swept key satisfies. Items that
     * throw during the sweep are recorded in {@code skipped}.
     */
    static List<FoodReport.Candidate> gather(DefinitionSet config, List<String> skipped) {
        List<FoodReport.Candidate> out = new ArrayList<>();
        List<ConsumableKey> swept = new ArrayList<>();
        Set<String> namedKeys = new HashSet<>();

        for (Item item : Item.field_150901_e) {
            if (item == null || item == Items.field_190931_a) {
                continue;
            }
            try {
                NonNullList<ItemStack> stacks = NonNullList.func_191196_a();
                item.func_150895_a(CreativeTabs.field_78027_g, stacks);
                if (stacks.isEmpty()) {
                    // Items that no creative tab lists still get a plain stack.
                    stacks.add(new ItemStack(item));
                }
                for (ItemStack stack : stacks) {
                    FoodReport.Kind kind = kindOf(stack);
                    if (kind == null) {
                        continue;
                    }
                    FoodReport.Candidate candidate = candidate(kind, stack, config);
                    if (candidate != null) {
                        out.add(candidate);
                        swept.add(candidate.key);
                    }
                }
            } catch (Exception | LinkageError bad) {
                // One broken item costs only its own remaining stacks. Candidates already added
                // from its earlier stacks stay in out and in swept. LinkageError is caught too, so
                // an item whose classes fail at runtime cannot abort the whole sweep.
                skipped.add(item.getRegistryName() + " (" + bad + ")");
            }
        }

        // Configured matchers the sweep does not surface get their own rows,
        // each distinct key only once.
        for (FoodDefinition definition : config.all().values()) {
            for (Matcher matcher : definition.matchers()) {
                // A matcher that already matches any swept key adds no row. For example, a
                // wildcard-meta matcher over a swept item does not duplicate its rows. The cost is
                // one matches call per swept key for each matcher.
                if (coveredBySweep(matcher, swept)) {
                    continue;
                }
                FoodReport.Candidate candidate = named(matcher, config);
                // Dedup uses the key's string form. Matchers from different definitions that
                // resolve to the same key yield a single row.
                if (candidate != null && namedKeys.add(candidate.key.toString())) {
                    out.add(candidate);
                }
            }
        }
        return out;
    }

    /** True if any sweep candidate would be matched by {@code matcher}. */
    private static boolean coveredBySweep(Matcher matcher, List<ConsumableKey> swept) {
        for (ConsumableKey key : swept) {
            if (matcher.matches(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The report kind for a stack, or {@code null} when it is not listed:
     * splash and lingering potions and bitter berries are excluded; stacks
     * that are eaten or are {@link ItemFood} count as food, drunk stacks as
     * drinks.
     */
    static FoodReport.Kind kindOf(ItemStack stack) {
        // The exclusions are checked before the action, so these stacks are never listed, whatever
        // their action.
        if (stack.func_77973_b() instanceof ItemSplashPotion
            || stack.func_77973_b() instanceof ItemLingeringPotion
            || JafsItems.isBitterBerries(stack)) {
            return null;
        }
        EnumAction action = stack.func_77975_n();
        // An ItemFood counts as food even when its action is not EAT.
        if (action == EnumAction.EAT || stack.func_77973_b() instanceof ItemFood) {
            return FoodReport.Kind.FOOD;
        }
        if (action == EnumAction.DRINK) {
            return FoodReport.Kind.DRINK;
        }
        return null;
    }

    /** Report candidate for a stack, or {@code null} when it has no key. */
    private static FoodReport.Candidate candidate(FoodReport.Kind kind, ItemStack stack, DefinitionSet config) {
        // Stacks without a key are dropped, and they also do not count toward sweep coverage of
        // configured matchers.
        ConsumableKey key = ItemKeys.of(stack, config);
        if (key == null) {
            return null;
        }
        // Hunger and saturation stay null for anything that is not an ItemFood, drinks included.
        Integer hunger = null;
        Float saturation = null;
        if (stack.func_77973_b() instanceof ItemFood) {
            ItemFood food = (ItemFood) stack.func_77973_b();
            hunger = Integer.valueOf(food.func_150905_g(stack));
            saturation = Float.valueOf(food.func_150906_h(stack));
        }
        return new FoodReport.Candidate(kind, key, stack.func_82833_r(), modIdOf(key.id()), hunger, saturation);
    }

    /** Report candidate for a configured matcher the sweep misses; display
     * data comes from the matcher's own meta (wildcard shown as 0). */
    private static FoodReport.Candidate named(Matcher matcher, DefinitionSet config) {
        ResourceLocation registryName = new ResourceLocation(matcher.id());
        // Only the display stack and block keys map wildcard -1 to 0. Item keys built below keep
        // matcher.meta(), including -1.
        int meta = (matcher.meta() == Matcher.ANY_META) ? 0 : matcher.meta();
        if (matcher.kind() == Matcher.Kind.BLOCK) {
            // The block is taken only when the registry reports the name as present.
            Block block = Block.field_149771_c.func_148741_d(registryName)
                ? Block.field_149771_c.func_82594_a(registryName) : null;
            Item item = Item.field_150901_e.func_82594_a(registryName);
            // A block with no item registered under its own id falls back to the item derived from
            // the block, for naming.
            if ((item == null || item == Items.field_190931_a) && block != null) {
                item = Item.func_150898_a(block);
            }
            // An unregistered block still gets a row, with an empty name.
            String name = "";
            if (block != null) {
                name = (item != null && item != Items.field_190931_a)
                    ? new ItemStack(item, 1, meta).func_82833_r()
                    : block.func_149732_F();
            }
            ConsumableKey key = new ConsumableKey(Matcher.Kind.BLOCK, matcher.id(), meta, Collections.<String, String>emptyMap());
            return new FoodReport.Candidate(FoodReport.Kind.BLOCK, key, name, modIdOf(matcher.id()), null, null);
        }
        Item item = Item.field_150901_e.func_82594_a(registryName);
        if (item == null || item == Items.field_190931_a) {
            // Unregistered item: the matcher's own identity, no display data.
            ConsumableKey key = new ConsumableKey(Matcher.Kind.ITEM, matcher.id(), matcher.meta(), matcher.nbt());
            return new FoodReport.Candidate(FoodReport.Kind.FOOD, key, "", modIdOf(matcher.id()), null, null);
        }
        ItemStack stack = new ItemStack(item, 1, meta);
        FoodReport.Kind kind = kindOf(stack);
        // The key keeps the matcher's NBT and meta rather than being derived from this stack,
        // which is built without NBT.
        if (!matcher.nbt().isEmpty()) {
            // NBT-qualified matcher: one row with its own identity and no
            // hunger data.
            ConsumableKey key = new ConsumableKey(Matcher.Kind.ITEM, matcher.id(), matcher.meta(), matcher.nbt());
            return new FoodReport.Candidate(kind == null ? FoodReport.Kind.FOOD : kind,
                key, stack.func_82833_r(), modIdOf(matcher.id()), null, null);
        }
        // A registered item whose stack kindOf does not list still gets a row, reported as FOOD.
        return candidate(kind == null ? FoodReport.Kind.FOOD : kind, stack, config);
    }

    /** "modid:path" -> "modid"; ids without a namespace belong to minecraft. */
    private static String modIdOf(String id) {
        int colon = id.indexOf(':');
        // "harvestcraft:apple" gives "harvestcraft" and "apple" gives "minecraft". Only the first
        // colon splits.
        return colon < 0 ? "minecraft" : id.substring(0, colon);
    }
}
