package com.veldemex.jafs.config;

import com.veldemex.jafs.diagnostic.Diag;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

/**
 * The file manager of jafs.cfg.
 *
 * Reading and applying are deliberately separate: a reload first READS the
 * file ({@link #read()}) and only applies the result when it is usable.
 * A file-level failure — a value that does not parse — must leave
 * the running revision and the previous snapshot untouched.
 */
public final class GameplayConfig {
    private GameplayConfig() {}

    private static File file;
    /**
     * Volatile so threads reading current() see a fully built snapshot. It starts as defaults with
     * revision 0, so reads made before load() still get in-range values.
     */
    private static volatile GameplaySettings current = GameplaySettings.defaults();
    /**
     * Only ever set from an applied snapshot, so read() always proposes one past the live
     * revision. A rejected reload does not advance it. After load() the live revision is 1; a
     * failed reload offers 2 and discards it, and the next good reload is also 2.
     */
    private static long revision;

    /** The outcome of reading the file: settings plus the malformed raw lines. */
    public static final class Candidate {
        public final GameplaySettings settings;
        public final List<String> malformed;

        Candidate(GameplaySettings settings, List<String> malformed) {
            this.settings = settings;
            this.malformed = malformed;
        }

        /** A malformed value in the file — the previous settings must stay. */
        public boolean fileLevelFailure() {
            return !malformed.isEmpty();
        }

        public String summary() {
            if (fileLevelFailure()) {
                return "jafs.cfg not loaded (" + malformed.get(0) + "); the previous settings stay active";
            }
            return "jafs.cfg revision " + settings.revision() + ", "
                + settings.problems().size() + " problem(s)";
        }
    }

    public static void load(File configDirectory) {
        // Resolves to <configDirectory>/jafs/jafs.cfg.
        file = new File(new File(configDirectory, "jafs"), "jafs.cfg");
        Candidate candidate = read();
        // Malformed values are logged as errors here. Range problems are logged as warnings inside
        // apply().
        for (String problem : candidate.malformed) {
            Diag.LOGGER.error("jafs.cfg: {}; using the default", problem);
        }
        // Startup has no previous settings to keep: a broken value still falls
        // back to its default, but with the problem logged above.
        apply(candidate);
    }

    /** Re-read the file and apply it only when usable. */
    public static Candidate reload() {
        Candidate candidate = read();
        if (!candidate.fileLevelFailure()) {
            apply(candidate);
        }
        return candidate;
    }

    /** Read and validate the file, without applying anything. */
    public static Candidate read() {
        // reload() and read() need the path that load() sets.
        if (file == null) throw new IllegalStateException("GameplayConfig.load has not been called");
        return read(file, revision + 1);
    }

    static Candidate read(File source, long candidateRevision) {
        // A fresh Configuration per read, so values from an earlier read never carry over into
        // this one.
        Configuration configuration = new Configuration(source);
        configuration.load();

        Map<String, String> values = new HashMap<String, String>();
        values.put(SettingKeys.ACTIVE_FOOD_LIMIT.name,
            intProperty(configuration, SettingKeys.CATEGORY_GAMEPLAY, SettingKeys.ACTIVE_FOOD_LIMIT));
        values.put(SettingKeys.ELIGIBILITY_THRESHOLD.name,
            intProperty(configuration, SettingKeys.CATEGORY_GAMEPLAY, SettingKeys.ELIGIBILITY_THRESHOLD));
        values.put(SettingKeys.BASE_RECOVERY_RATE.name,
            doubleProperty(configuration, SettingKeys.CATEGORY_GAMEPLAY, SettingKeys.BASE_RECOVERY_RATE));
        values.put(SettingKeys.RECOVERY_DELAY.name,
            intProperty(configuration, SettingKeys.CATEGORY_GAMEPLAY, SettingKeys.RECOVERY_DELAY));
        values.put(SettingKeys.DEPLETION_RATE.name,
            doubleProperty(configuration, SettingKeys.CATEGORY_GAMEPLAY, SettingKeys.DEPLETION_RATE));
        values.put(SettingKeys.HUNGER_EFFECT_INCREMENT.name,
            doubleProperty(configuration, SettingKeys.CATEGORY_GAMEPLAY, SettingKeys.HUNGER_EFFECT_INCREMENT));
        values.put(SettingKeys.KEEP_FOODS_ON_DEATH.name,
            boolProperty(configuration, SettingKeys.CATEGORY_GAMEPLAY, SettingKeys.KEEP_FOODS_ON_DEATH));
        values.put(SettingKeys.INHIBITED_BLOCKS_RECOVERY.name,
            boolProperty(configuration, SettingKeys.CATEGORY_GAMEPLAY, SettingKeys.INHIBITED_BLOCKS_RECOVERY));
        values.put(SettingKeys.DIAGNOSTIC_MODE.name,
            boolProperty(configuration, SettingKeys.CATEGORY_DIAGNOSTICS, SettingKeys.DIAGNOSTIC_MODE));

        // This runs before parsing. A reload that is later rejected still writes missing keys back
        // with their defaults.
        if (configuration.hasChanged()) {
            // Missing values are written back as explicit defaults.
            configuration.save();
        }
        SettingsValidator.Parsed parsed = SettingsValidator.parse(values);
        // Range problems travel inside the settings; malformed text travels beside them, so
        // callers can reject the whole file.
        return new Candidate(SettingsValidator.validate(parsed.raw, candidateRevision), parsed.malformed);
    }

    /** Apply a usable candidate; the live snapshot is replaced in one write. */
    public static void apply(Candidate candidate) {
        // Applies whatever it is given. The caller must check fileLevelFailure() first when the
        // previous settings should stay.
        GameplaySettings settings = candidate.settings;
        for (String problem : settings.problems()) {
            Diag.LOGGER.warn("jafs.cfg: {}", problem);
        }
        // Keep revision in step with the published snapshot so the next read() numbers its
        // candidate correctly.
        revision = settings.revision();
        current = settings;
        // Diagnostics switch only after the new snapshot is live, so the event below follows the
        // new diagnosticMode.
        Diag.setEnabled(settings.diagnosticMode());
        Diag.event("config loaded revision={} problems={}", revision, settings.problems().size());
    }

    public static GameplaySettings current() {
        return current;
    }

    /** Read one numeric value as raw text, creating it with its default when missing. */
    private static String intProperty(Configuration configuration, String category, SettingKeys.IntKey key) {
        // The comment carries the range and default so the file documents itself. The value comes
        // back as raw text so SettingsValidator can tell malformed text from a missing key.
        Property property = configuration.get(category, key.name, String.valueOf(key.defaultValue),
            key.comment + " [range: " + key.min + " ~ " + key.max + ", default: " + key.defaultValue + "]",
            Property.Type.INTEGER);
        return property.getString();
    }

    private static String doubleProperty(Configuration configuration, String category, SettingKeys.DoubleKey key) {
        Property property = configuration.get(category, key.name, String.valueOf(key.defaultValue),
            key.comment + " [range: " + key.min + " ~ " + key.max + ", default: " + key.defaultValue + "]",
            Property.Type.DOUBLE);
        return property.getString();
    }

    private static String boolProperty(Configuration configuration, String category, SettingKeys.BoolKey key) {
        Property property = configuration.get(category, key.name, String.valueOf(key.defaultValue),
            key.comment + " [default: " + key.defaultValue + "]", Property.Type.BOOLEAN);
        return property.getString();
    }
}
