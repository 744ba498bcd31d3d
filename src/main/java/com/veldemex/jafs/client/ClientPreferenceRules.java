/*
 * Turns raw client option values into a validated Parsed record without reading the config fields
 * itself. Each bad value is replaced by its ClientDefaults default and described in a problems
 * list; the caller decides how to report them. The color check comes in through the ColorNames
 * interface. parse checks the anchor, growth, offsets and scale in that order, then passes each
 * override line to parseOverride, which adds accepted id-to-color pairs to an insertion-ordered
 * map.
 */
package com.veldemex.jafs.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ClientPreferenceRules {

    /**
     * Lets the caller supply the color check; names arrive here already trimmed and lower-cased.
     */
    public interface ColorNames {

        boolean isKnown(String name);
    }

    public static final class Parsed {

        public final HudLayout.Anchor anchor;

        public final HudLayout.Growth growth;

        public final int offsetX;

        public final int offsetY;

        public final float scale;

        public final boolean showUnconfiguredTooltip;

        public final Map<String, String> colorOverrides;

        /**
         * One message per rejected value, in the order the values were checked; empty when every
         * input was accepted.
         */
        public final List<String> problems;

        Parsed(HudLayout.Anchor anchor, HudLayout.Growth growth, int offsetX, int offsetY,
                float scale, boolean showUnconfiguredTooltip, Map<String, String> colorOverrides,
                List<String> problems) {
            this.anchor = anchor;
            this.growth = growth;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scale = scale;
            this.showUnconfiguredTooltip = showUnconfiguredTooltip;
            // Both collections are wrapped read-only around the instances that parse builds fresh
            // on each call.
            this.colorOverrides = Collections.unmodifiableMap(colorOverrides);
            this.problems = Collections.unmodifiableList(problems);
        }
    }

    private ClientPreferenceRules() {
    }

    public static Parsed parse(String anchorText, String growthText, int offsetX, int offsetY,
                               double scale, boolean showUnconfiguredTooltip, String[] colorOverrideLines,
                               ColorNames colors) {
        List<String> problems = new ArrayList<String>();

        // An unrecognised name is replaced by the parsed default, and the problem message lists
        // every accepted name.
        HudLayout.Anchor anchor = HudLayout.Anchor.parse(anchorText);
        if (anchor == null) {
            anchor = HudLayout.Anchor.parse(ClientDefaults.HUD_ANCHOR);
            problems.add("hudAnchor '" + anchorText + "' is not one of "
                + String.join(", ", HudLayout.Anchor.names()) + "; using " + ClientDefaults.HUD_ANCHOR);
        }

        HudLayout.Growth growth = HudLayout.Growth.parse(growthText);
        if (growth == null) {
            growth = HudLayout.Growth.parse(ClientDefaults.HUD_GROWTH);
            problems.add("hudGrowth '" + growthText + "' is not one of "
                + String.join(", ", HudLayout.Growth.names()) + "; using " + ClientDefaults.HUD_GROWTH);
        }

        int x = inRangeOrDefault("hudOffsetX", offsetX, ClientDefaults.HUD_OFFSET_X, problems);
        int y = inRangeOrDefault("hudOffsetY", offsetY, ClientDefaults.HUD_OFFSET_Y, problems);

        double checkedScale = scale;
        // NaN fails every comparison, so it needs its own test; for example, 0.4 and 3.5 fall back
        // to 1.0, while 0.5 and 3.0 are accepted.
        if (Double.isNaN(checkedScale) || checkedScale < ClientDefaults.HUD_SCALE_MIN
                || checkedScale > ClientDefaults.HUD_SCALE_MAX) {
            problems.add("hudScale " + scale + " is outside " + ClientDefaults.HUD_SCALE_MIN + ".." + ClientDefaults.HUD_SCALE_MAX
                + "; using " + ClientDefaults.HUD_SCALE);
            checkedScale = ClientDefaults.HUD_SCALE;
        }

        Map<String, String> overrides = new LinkedHashMap<String, String>();
        // A null array counts as no overrides.
        if (colorOverrideLines != null) {
            for (String line : colorOverrideLines) {
                parseOverride(line, colors, overrides, problems);
            }
        }

        // The scale is narrowed to float only after the check, so it always lies within 0.5..3.0.
        return new Parsed(anchor, growth, x, y, (float) checkedScale, showUnconfiguredTooltip, overrides, problems);
    }

    private static int inRangeOrDefault(String name, int value, int fallback, List<String> problems) {
        // The bounds are inclusive and shared by both offsets: -1000 and 1000 pass, while 1001
        // records a problem and returns the fallback.
        if (value < ClientDefaults.HUD_OFFSET_MIN || value > ClientDefaults.HUD_OFFSET_MAX) {
            problems.add(name + " " + value + " is outside " + ClientDefaults.HUD_OFFSET_MIN + ".." + ClientDefaults.HUD_OFFSET_MAX
                + "; using " + fallback);
            return fallback;
        }
        return value;
    }

    private static void parseOverride(String line, ColorNames colors, Map<String, String> into, List<String> problems) {
        // Null or blank lines are skipped without recording a problem.
        if (line == null || line.trim().isEmpty()) {
            return;
        }
        int separator = line.indexOf('=');
        // Rejects a missing '=', a leading '=' (empty id) and a trailing '=' (empty color); only
        // the first '=' splits, so 'a=b=c' yields the color 'b=c'.
        if (separator <= 0 || separator == line.length() - 1) {
            problems.add("propertyColorOverrides entry '" + line + "' is not <property id>=<color>; ignored");
            return;
        }
        String id = line.substring(0, separator).trim();
        // The color is lower-cased with the root locale so that matching does not depend on the
        // system locale; the id keeps its case.
        String color = line.substring(separator + 1).trim().toLowerCase(Locale.ROOT);
        // Whitespace-only halves such as ' =blue' pass the index check but are empty after
        // trimming, so this check catches them.
        if (id.isEmpty() || color.isEmpty()) {
            problems.add("propertyColorOverrides entry '" + line + "' is not <property id>=<color>; ignored");
            return;
        }
        if (!colors.isKnown(color)) {
            problems.add("propertyColorOverrides entry '" + line + "' names no known color; ignored");
            return;
        }
        // A repeated id replaces the earlier color but keeps its first position in the map.
        into.put(id, color);
    }
}
