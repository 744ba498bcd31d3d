/*
 * Owns the lifecycle of foods.json: locating it, creating it when absent, turning its contents
 * into a published DefinitionSet, and keeping the report of the last attempt. setLocation must run
 * first; read then creates missing files, parses with DefinitionJson, validates with
 * DefinitionValidator, drops matchers naming unregistered items or blocks, and strips conflicting
 * matchers, producing a Candidate. apply publishes a good candidate into the shared static fields
 * current, lastReport and revision, and load runs both steps. A file-level failure records its
 * report at once but never touches current.
 */
package com.veldemex.jafs.config;

import com.google.gson.JsonParseException;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.core.DefinitionValidator;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.Matcher;
import com.veldemex.jafs.core.Problem;
import com.veldemex.jafs.core.PropertyCatalog;
import com.veldemex.jafs.core.RawDefinition;
import com.veldemex.jafs.diagnostic.Diag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * The only JAFS file players edit. Read the whole file, validate it as one
 * unit, and either apply the result or leave the previous definitions in place
 * — there is no "load what parsed". Every apply publishes a new DefinitionSet
 * in one volatile write, so readers see the old set or the new one, never half
 * of either.
 *
 * A missing file is written as a valid empty [], a missing examples file as a
 * starter one; the examples file is never loaded.
 */
public final class FoodDefinitionFile
{
    /**
     * Both stay null until setLocation runs; read refuses to start before then.
     */
    private static File file;
    private static File examplesFile;

    /**
     * Counts from one read: loaded is the size of the final set, inert comes from validation,
     * rejected adds definitions whose matchers all name unregistered ids to the validator's
     * rejections, and disabled counts definitions lost entirely to conflicts.
     */
    public static final class LoadReport
    {
        /**
         * Unreadable, unparseable, or object-rooted: the previous set stayed
         * active. An empty [] is none of these — it is a legitimate "no foods".
         */
        public final boolean fileLevelFailure;

        public final String fileLevelMessage;
        public final int loaded;
        public final int inert;
        public final int disabled;
        public final int rejected;
        public final List<Problem> problems;

        LoadReport(final boolean fileLevelFailure, final String fileLevelMessage,
                   final int loaded, final int inert, final int disabled, final int rejected,
                   final List<Problem> problems)
        {
            this.fileLevelFailure = fileLevelFailure;
            this.fileLevelMessage = fileLevelMessage;
            this.loaded = loaded;
            this.inert = inert;
            this.disabled = disabled;
            this.rejected = rejected;
            // An unmodifiable view over the list passed in; read hands over result.problems only
            // after every problem has been added.
            this.problems = Collections.unmodifiableList(problems);
        }

        /**
         * Warnings are not counted. A file-level failure counts as one error on its own, since its
         * report carries an empty problem list.
         */
        public int errorCount()
        {
            int count = this.fileLevelFailure ? 1 : 0;
            for (final Problem problem : this.problems)
            {
                if (problem.isError())
                {
                    count++;
                }
            }
            return count;
        }

        public String summary()
        {
            if (this.fileLevelFailure)
            {
                return "foods.json not loaded (" + this.fileLevelMessage + "); the previous definitions stay active";
            }
            return "foods.json: loaded " + this.loaded + ", inert " + this.inert + ", disabled " + this.disabled
                + ", rejected " + this.rejected + ", problems " + this.problems.size();
        }
    }

    /** A validated definition set waiting for apply(). Null set = file-level failure. */
    public static final class Candidate
    {
        public final DefinitionSet set;

        public final LoadReport report;

        Candidate(final DefinitionSet set, final LoadReport report)
        {
            this.set = set;
            this.report = report;
        }
    }

    /**
     * Holds no definitions until the first successful apply.
     */
    private static volatile DefinitionSet current = DefinitionSet.empty();
    /**
     * A placeholder report with no failure and zero counts, replaced by the first read.
     */
    private static volatile LoadReport lastReport = new LoadReport(false, "", 0, 0, 0, 0, new ArrayList<Problem>());
    /**
     * Written only by apply; read numbers each new set one past it, so candidates that are read
     * but never applied do not advance it.
     */
    private static long revision;

    private FoodDefinitionFile()
    {
    }

    /**
     * Only records paths under configDirectory/jafs; nothing is created until read calls
     * ensureFiles.
     */
    public static void setLocation(final File configDirectory)
    {
        final File folder = new File(configDirectory, "jafs");
        file = new File(folder, "foods.json");
        examplesFile = new File(folder, "foods-examples.json");
    }

    /**
     * Null before setLocation.
     */
    public static File folder()
    {
        return file == null ? null : file.getParentFile();
    }

    public static DefinitionSet current()
    {
        return current;
    }

    public static LoadReport lastReport()
    {
        return lastReport;
    }

    /** Read, then apply unless the file itself failed; the old set stays if the file is broken. */
    public static LoadReport load(final PropertyCatalog catalog)
    {
        // A candidate with per-definition problems is still applied; only a failure of the whole
        // file keeps the old set.
        final Candidate candidate = read(catalog);
        if (!candidate.report.fileLevelFailure)
        {
            apply(candidate);
        }
        return candidate.report;
    }

    /**
     * Reads and validates the file without applying the new set. A file-level
     * failure is recorded as the last report right away.
     */
    public static Candidate read(final PropertyCatalog catalog)
    {
        if (file == null)
        {
            throw new IllegalStateException("FoodDefinitionFile.setLocation has not been called");
        }
        // Creating the files first means a first run reads "[]" and yields an empty set instead of
        // failing to open the file.
        ensureFiles();

        final List<RawDefinition> raws;
        try
        {
            final InputStreamReader reader =
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            try
            {
                raws = DefinitionJson.read(reader);
            }
            finally
            {
                reader.close();
            }
        }
        catch (final JsonParseException e)
        {
            // JsonParseException must be caught before RuntimeException, its superclass, because
            // Java rejects a subclass catch placed after it. This covers malformed text and every
            // shape error DefinitionJson throws.
            return fail("invalid JSON: " + rootMessage(e));
        }
        catch (final IOException e)
        {
            return fail("cannot read " + file.getName() + ": " + e.getMessage());
        }
        catch (final RuntimeException e)
        {
            // Any other runtime failure while parsing also becomes a file-level failure rather
            // than an exception escaping to the caller.
            return fail("unexpected content: " + rootMessage(e));
        }

        final DefinitionValidator.Result result = DefinitionValidator.validate(raws, catalog);
        // resolveIds and removeConflicts append to result.problems and raise result.rejected, so
        // the report is built only after both have run.
        final List<FoodDefinition> resolved = resolveIds(result);
        final int disabled = removeConflicts(resolved, result.problems);
        // The set gets its revision now, but readers see it only after apply.
        final DefinitionSet set = new DefinitionSet(revision + 1, resolved);

        final LoadReport report =
            new LoadReport(false, "", resolved.size(), result.inert, disabled, result.rejected, result.problems);

        // The full problem list goes to the log.
        for (final Problem problem : result.problems)
        {
            if (problem.isError())
            {
                Diag.LOGGER.error("foods.json: {}", problem);
            }
            else
            {
                Diag.LOGGER.warn("foods.json: {}", problem);
            }
        }
        return new Candidate(set, report);
    }

    /** Publishes a candidate's set and report; a failed candidate is ignored. */
    public static void apply(final Candidate candidate)
    {
        if (candidate.set == null)
        {
            return;
        }
        // Keeps revision in step with the published set, so the next read numbers its set one
        // higher.
        revision = candidate.set.revision();
        current = candidate.set;
        lastReport = candidate.report;
        Diag.LOGGER.info("{} (revision {})", candidate.report.summary(), revision);
    }

    private static Candidate fail(final String message)
    {
        // Logged here, not in apply(): a failed candidate is never applied.
        Diag.LOGGER.error("foods.json: {}", message);
        // loaded reports the size of the set that stays active; the other counts are zero because
        // nothing new was validated.
        final LoadReport report =
            new LoadReport(true, message, current.size(), 0, 0, 0, new ArrayList<Problem>());
        // Recorded at once so that lastReport shows the failure even though apply never runs for
        // this candidate.
        lastReport = report;
        return new Candidate(null, report);
    }

    /**
     * A matcher whose item or block is not registered is dropped with a
     * warning. A definition left with no resolvable matcher cannot match
     * anything and is a rejection.
     */
    private static List<FoodDefinition> resolveIds(final DefinitionValidator.Result result)
    {
        final List<FoodDefinition> kept = new ArrayList<FoodDefinition>();
        for (final FoodDefinition definition : result.definitions)
        {
            final List<Matcher> matchers = new ArrayList<Matcher>();
            for (int i = 0; i < definition.matchers().size(); i++)
            {
                final Matcher matcher = definition.matchers().get(i);
                // ITEM matchers are checked against the item registry; any other kind is checked
                // against the block registry.
                final boolean known = matcher.kind() == Matcher.Kind.ITEM
                    ? ForgeRegistries.ITEMS.containsKey(new ResourceLocation(matcher.id()))
                    : ForgeRegistries.BLOCKS.containsKey(new ResourceLocation(matcher.id()));
                if (known)
                {
                    matchers.add(matcher);
                }
                else
                {
                    // An unregistered id only costs that matcher: the definition is kept if any
                    // other matcher resolves. For example, a definition matching a registered item
                    // and an id from an absent mod keeps the first and gets this warning for the
                    // second.
                    result.problems.add(Problem.warning(definition.id(), "match[" + i + "]",
                        "no " + matcher.kind().name().toLowerCase() + " named '" + matcher.id()
                            + "' is registered; this matcher is inactive"));
                }
            }
            if (matchers.isEmpty())
            {
                result.problems.add(Problem.error(definition.id(), "match",
                    "no matcher names a registered item or block; rejected"));
                // Shares the validator's rejected counter, so the report counts both kinds of
                // rejection together.
                result.rejected++;
                continue;
            }
            // Rebuilt with only the surviving matchers; id, duration, priority and modifiers carry
            // over unchanged.
            kept.add(new FoodDefinition(definition.id(), matchers, definition.fullDurationSeconds(),
                definition.priority(), definition.modifiers()));
        }
        return kept;
    }

    /**
     * Conflicting matchers are disabled rather than one picked at random;
     * definitions left with no matcher are disabled too. Returns how many
     * definitions were disabled entirely.
     */
    private static int removeConflicts(final List<FoodDefinition> definitions, final List<Problem> problems)
    {
        // A throwaway set with revision 0 is built only to compute conflicts; it is never
        // published.
        final List<DefinitionSet.Conflict> conflicts = new DefinitionSet(0, definitions).conflicts();
        if (conflicts.isEmpty())
        {
            return 0;
        }
        final Map<String, Set<Matcher>> removed = new HashMap<String, Set<Matcher>>();
        for (final DefinitionSet.Conflict conflict : conflicts)
        {
            // Each conflict adds one error and marks both overlapping matchers, grouped by
            // definition id, for removal.
            problems.add(Problem.error(conflict.first.id(), "match",
                "conflicts with definition '" + conflict.second.id() + "' at the same priority ("
                    + conflict.firstMatcher + " overlaps " + conflict.secondMatcher
                    + "); both matchers are disabled. Give one a higher priority."));
            mark(removed, conflict.first.id(), conflict.firstMatcher);
            mark(removed, conflict.second.id(), conflict.secondMatcher);
        }

        // Example: 'a' matches bread and beef, 'b' matches only bread, both at priority 0. The
        // bread conflict removes both bread matchers; 'a' keeps beef and is rebuilt, while 'b' has
        // none left, is removed and counted, so this returns 1.
        int disabled = 0;
        for (int i = 0; i < definitions.size(); i++)
        {
            final FoodDefinition definition = definitions.get(i);
            final Set<Matcher> gone = removed.get(definition.id());
            if (gone == null)
            {
                continue;
            }
            final List<Matcher> kept = new ArrayList<Matcher>();
            for (final Matcher matcher : definition.matchers())
            {
                if (!gone.contains(matcher))
                {
                    kept.add(matcher);
                }
            }
            if (kept.isEmpty())
            {
                // i-- steps the index back so the next definition, now shifted into this slot, is
                // not skipped.
                definitions.remove(i--);
                disabled++;
                problems.add(Problem.error(definition.id(), "match",
                    "every matcher conflicted; the definition is disabled"));
            }
            else
            {
                definitions.set(i, new FoodDefinition(definition.id(), kept, definition.fullDurationSeconds(),
                    definition.priority(), definition.modifiers()));
            }
        }
        return disabled;
    }

    /**
     * Groups marked matchers per definition id, creating the set on first use.
     */
    private static void mark(final Map<String, Set<Matcher>> removed, final String id, final Matcher matcher)
    {
        Set<Matcher> set = removed.get(id);
        if (set == null)
        {
            set = new HashSet<Matcher>();
            removed.put(id, set);
        }
        set.add(matcher);
    }

    /**
     * Walks to the deepest cause, since the useful text often sits in a wrapped cause; the
     * self-cause check stops a loop. When that cause has no message, its class simple name is
     * returned instead.
     */
    static String rootMessage(final Throwable e)
    {
        Throwable cause = e;
        while (cause.getCause() != null && cause.getCause() != cause)
        {
            cause = cause.getCause();
        }
        return cause.getMessage() == null ? cause.getClass().getSimpleName() : cause.getMessage();
    }

    /**
     * Failures here are logged and not thrown; if foods.json still does not exist, the read that
     * follows fails with an IOException and becomes a file-level failure.
     */
    private static void ensureFiles()
    {
        try
        {
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs())
            {
                Diag.LOGGER.error("cannot create {}", file.getParentFile());
            }
            if (!file.exists())
            {
                // Writes an empty array, which DefinitionJson reads as zero definitions.
                write(file, "[]\n");
                Diag.LOGGER.info("created an empty {}", file.getName());
            }
            // Written only when absent, so edits to the examples file survive; this class never
            // reads it back.
            if (!examplesFile.exists())
            {
                write(examplesFile, ExamplesWriter.content());
                Diag.LOGGER.info("created {}", examplesFile.getName());
            }
        }
        catch (final IOException e)
        {
            Diag.LOGGER.error("cannot create the definition files: {}", e.getMessage());
        }
    }

    /**
     * Replaces any existing content of target, encodes as UTF-8 to match how read decodes, and
     * closes the stream even if writing throws.
     */
    private static void write(final File target, final String content) throws IOException
    {
        final Writer writer =
            new OutputStreamWriter(new FileOutputStream(target), StandardCharsets.UTF_8);
        try
        {
            writer.write(content);
        }
        finally
        {
            writer.close();
        }
    }
}
