// Stand-in of Minecraft 1.12.2's server-side I18n over the en_us lang files found on the classpath.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static final Map<String, String> TRANSLATIONS = new HashMap<String, String>();

    /** Reads assets/NAMESPACE/lang/en_us.lang from every classpath entry that has it. */
    public static synchronized void loadNamespace(String namespace) {
        try {
            Enumeration<URL> files = I18n.class.getClassLoader()
                .getResources("assets/" + namespace + "/lang/en_us.lang");
            while (files.hasMoreElements()) {
                BufferedReader reader = new BufferedReader(
                    new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        int eq = line.indexOf('=');
                        if (!line.startsWith("#") && eq > 0) {
                            // Vanilla also rewrites numeric placeholders such as %d or %.1f to %s
                            // while loading, so string arguments still format; here they end in a
                            // format error.
                            TRANSLATIONS.put(line.substring(0, eq), line.substring(eq + 1));
                        }
                    }
                } finally {
                    reader.close();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the lang files of " + namespace, e);
        }
    }

    public static synchronized String func_74838_a(String key) {
        String value = TRANSLATIONS.get(key);
        return value == null ? key : value;
    }

    public static synchronized String func_74837_a(String key, Object... args) {
        String value = func_74838_a(key);
        try {
            return String.format(value, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + value;
        }
    }

    public static synchronized boolean func_94522_b(String key) {
        return TRANSLATIONS.containsKey(key);
    }
}
