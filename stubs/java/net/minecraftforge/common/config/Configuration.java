// Stand-in of Forge 14.23.5's Configuration: reads and writes Forge-style .cfg files (categories
// "name { }", typed entries I:, D:, B:, S:, string lists "S:name <" ... ">", # comments). get()
// returns the text as written, so malformed values reach the caller.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {
    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<String, ConfigCategory>();
    private boolean changed;

    public Configuration(File file) { this.file = file; }

    public void load() {
        // Forge creates the missing file and its parent folders in load; this stub only marks the
        // configuration changed.
        if (!file.exists()) {
            changed = true;
            return;
        }
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            ConfigCategory category = null;
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i).trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.endsWith("{")) {
                    category = getCategory(unquote(line.substring(0, line.length() - 1).trim()));
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':') {
                    Property.Type type = Property.Type.of(line.charAt(0));
                    if (line.endsWith("<")) {
                        String name = unquote(line.substring(2, line.length() - 1).trim());
                        List<String> values = new ArrayList<String>();
                        while (++i < lines.size() && !lines.get(i).trim().equals(">")) values.add(lines.get(i).trim());
                        Property existing = category.get(name);
                        if (existing != null && existing.isList()) existing.set(values.toArray(new String[0]));
                        else category.put(name, new Property(name, values.toArray(new String[0]), type));
                    } else {
                        int eq = line.indexOf('=');
                        if (eq < 0) continue;
                        String name = unquote(line.substring(2, eq).trim());
                        String value = line.substring(eq + 1);
                        Property existing = category.get(name);
                        if (existing != null && !existing.isList()) existing.set(value);
                        else category.put(name, new Property(name, value, type));
                    }
                }
            }
            for (ConfigCategory each : categories.values()) {
                for (Property property : each.getValues()) property.changed = false;
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static String unquote(String text) {
        return text.length() > 1 && text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text;
    }

    public ConfigCategory getCategory(String name) {
        ConfigCategory category = categories.get(name);
        if (category == null) {
            category = new ConfigCategory(name);
            categories.put(name, category);
        }
        return category;
    }

    public Property get(String category, String key, String defaultValue, String comment, Property.Type type) {
        ConfigCategory holder = getCategory(category);
        Property property = holder.get(key);
        // Forge also records defaultValue on an existing property; here it is used only when the
        // key is new.
        if (property == null) {
            property = new Property(key, defaultValue, type);
            holder.put(key, property);
            changed = true;
        }
        property.setComment(comment);
        return property;
    }

    public Property get(String category, String key, String[] defaultValues, String comment, Property.Type type) {
        ConfigCategory holder = getCategory(category);
        Property property = holder.get(key);
        if (property == null) {
            property = new Property(key, defaultValues, type);
            holder.put(key, property);
            changed = true;
        }
        property.setComment(comment);
        return property;
    }

    public boolean hasChanged() {
        if (changed) return true;
        for (ConfigCategory category : categories.values()) {
            for (Property property : category.getValues()) {
                if (property.changed) return true;
            }
        }
        return false;
    }

    public void save() {
        StringBuilder text = new StringBuilder("# Configuration file\n\n");
        for (ConfigCategory category : categories.values()) {
            text.append(category.getName()).append(" {\n");
            String separator = "";
            for (Property property : category.getValues()) {
                text.append(separator);
                separator = "\n";
                if (property.getComment() != null) {
                    for (String line : property.getComment().split("\n")) text.append("    # ").append(line).append('\n');
                }
                if (property.getValidValues() != null) {
                    text.append("    # Valid values:\n");
                    for (String value : property.getValidValues()) text.append("    # ").append(value).append('\n');
                }
                text.append("    ").append(property.getType().letter).append(':').append(property.getName());
                if (property.isList()) {
                    text.append(" <\n");
                    for (String value : property.getStringList()) text.append("        ").append(value).append('\n');
                    text.append("     >\n");
                } else {
                    text.append('=').append(property.getString()).append('\n');
                }
                property.changed = false;
            }
            text.append("}\n\n");
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
            changed = false;
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
