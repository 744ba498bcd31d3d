// Stand-in of Forge 14.23.5's ConfigManager: each @Config class's static fields are loaded from
// config/<name>.cfg (missing entries created with the field's value) when the mod is constructed
// and again on sync; the Configuration is kept for the private getConfiguration.
package net.minecraftforge.common.config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {
    private static final Map<String, Configuration> CONFIGS = new LinkedHashMap<String, Configuration>();
    private static final Map<Class<?>, Configuration> BY_CLASS = new LinkedHashMap<Class<?>, Configuration>();
    private static final Map<Class<?>, Map<Field, Object>> DEFAULTS = new LinkedHashMap<Class<?>, Map<Field, Object>>();

    /** Called by the loader for each @Config class of a constructed mod. */
    public static void register(File configDirectory, Class<?> type) {
        Config config = type.getAnnotation(Config.class);
        String name = config.name().isEmpty() ? config.modid() : config.name();
        Configuration configuration = new Configuration(new File(configDirectory, name + ".cfg"));
        CONFIGS.put(config.modid() + ":" + name, configuration);
        BY_CLASS.put(type, configuration);
        Map<Field, Object> defaults = new LinkedHashMap<Field, Object>();
        try {
            for (Field field : fields(type)) defaults.put(field, field.get(null));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        DEFAULTS.put(type, defaults);
        load(type, configuration);
    }

    /**
     * The type argument is ignored and the file is read again into the fields, whereas Forge,
     * after the first load, writes changed field values into the kept configuration without
     * rereading the file, then saves it.
     */
    public static void sync(String modid, Config.Type type) {
        for (Map.Entry<Class<?>, Configuration> entry : BY_CLASS.entrySet()) {
            if (entry.getKey().getAnnotation(Config.class).modid().equals(modid)) load(entry.getKey(), entry.getValue());
        }
    }

    /** Writes every kept configuration that changed since it was read. */
    public static void saveChanged() {
        for (Configuration configuration : CONFIGS.values()) {
            if (configuration.hasChanged()) configuration.save();
        }
    }

    private static Configuration getConfiguration(String modid, String name) {
        return CONFIGS.get(modid + ":" + name);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers) && !Modifier.isFinal(modifiers)) result.add(field);
        }
        return result;
    }

    private static void load(Class<?> type, Configuration configuration) {
        String category = type.getAnnotation(Config.class).category();
        configuration.load();
        try {
            for (Map.Entry<Field, Object> entry : DEFAULTS.get(type).entrySet()) {
                Field field = entry.getKey();
                Object fallback = entry.getValue();
                Config.Name named = field.getAnnotation(Config.Name.class);
                String key = named == null ? field.getName() : named.value();
                String comment = comment(field, fallback);
                if (fallback instanceof String[]) {
                    field.set(null, configuration.get(category, key, (String[]) fallback, comment, Property.Type.STRING).getStringList());
                    continue;
                }
                // Any other field type falls to STRING, and field.set then throws
                // IllegalArgumentException, unlike Forge, which also maps enums, other arrays and
                // nested objects as categories.
                Property.Type propertyType = fallback instanceof Integer ? Property.Type.INTEGER
                    : fallback instanceof Double ? Property.Type.DOUBLE
                    : fallback instanceof Boolean ? Property.Type.BOOLEAN : Property.Type.STRING;
                String text = configuration.get(category, key, String.valueOf(fallback), comment, propertyType).getString().trim();
                field.set(null, parse(text, fallback));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (configuration.hasChanged()) configuration.save();
    }

    /** The field's value from the file's text; unparseable text gives the default, as Forge does. */
    private static Object parse(String text, Object fallback) {
        try {
            if (fallback instanceof Integer) return Integer.valueOf(text);
            if (fallback instanceof Double) return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
        if (fallback instanceof Boolean) {
            return "true".equalsIgnoreCase(text) ? Boolean.TRUE : "false".equalsIgnoreCase(text) ? Boolean.FALSE : fallback;
        }
        return text;
    }

    private static String comment(Field field, Object fallback) {
        Config.Comment comment = field.getAnnotation(Config.Comment.class);
        String text = comment == null ? "" : String.join("\n", comment.value());
        Config.RangeInt ints = field.getAnnotation(Config.RangeInt.class);
        Config.RangeDouble doubles = field.getAnnotation(Config.RangeDouble.class);
        if (ints != null) return text + " [range: " + ints.min() + " ~ " + ints.max() + ", default: " + fallback + "]";
        if (doubles != null) return text + " [range: " + doubles.min() + " ~ " + doubles.max() + ", default: " + fallback + "]";
        if (fallback instanceof String[]) return text;
        return text + " [default: " + fallback + "]";
    }
}
