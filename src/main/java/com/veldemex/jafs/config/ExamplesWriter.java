/*
 * Supplies one constant string, the body of the sample definitions file, whose six annotated
 * entries cover every key DefinitionJson reads: flat and percent modifiers, two modifiers in one
 * definition, several matchers sharing one definition, an nbt matcher with a priority, and a block
 * matcher. FoodDefinitionFile.ensureFiles is the caller that writes it to disk.
 */
package com.veldemex.jafs.config;

/**
 * The starter foods-examples.json, written when the file is missing. It is
 * documentation and never loaded; the text in the file itself says so.
 */
public final class ExamplesWriter
{
    /**
     * No instances; content() is the only entry point.
     */
    private ExamplesWriter()
    {
    }

    /**
     * Builds the same string on every call. The text must stay a JSON array of objects so that
     * each entry, once copied into foods.json, passes the shape checks in DefinitionJson.
     */
    public static String content()
    {
        // Each entry's "_about" key starts with an underscore, so DefinitionJson.unknownKeys skips
        // it and copied entries keep their notes without producing unknown-key reports. Only the
        // Strength potion entry sets a priority (10); the others omit it, so DefinitionJson leaves
        // their priority null. The -20 depletion amount is a plain JSON number, which
        // DefinitionJson.number accepts as written. Quotes written as \\\" in the Java source
        // become \" in the file, which JSON reads back as a quote inside the note text. Every
        // fullDuration here lies between 300 and 1800, inside the 1 to 86400 range the first note
        // states.
        return "[\n"
            + "  {\n"
            + "    \"_about\": \"JAFS examples. This file is never loaded. Copy an entry into foods.json, edit it, then run /jafs reload. Fields: id (unique name), match (list of items or blocks), fullDuration (seconds, 1 to 86400, required), priority (higher wins when two entries match one item; equal priorities are a conflict), modifiers (property, operation flat or percent, amount). Properties shipped by JAFS: jafs:max_health (flat HP or percent), jafs:recovery_rate (percent), jafs:depletion_rate (percent). Addons add more.\",\n"
            + "    \"id\": \"example_steak\",\n"
            + "    \"match\": [ { \"item\": \"minecraft:cooked_beef\" } ],\n"
            + "    \"fullDuration\": 1200,\n"
            + "    \"priority\": 0,\n"
            + "    \"modifiers\": [\n"
            + "      { \"property\": \"jafs:max_health\", \"operation\": \"flat\", \"amount\": 4 }\n"
            + "    ]\n"
            + "  },\n"
            + "  {\n"
            + "    \"_about\": \"Bread: a long, mild food. Recovery rate +25 percent means recovery heals 25 percent faster than the base rate.\",\n"
            + "    \"id\": \"example_bread\",\n"
            + "    \"match\": [ { \"item\": \"minecraft:bread\" } ],\n"
            + "    \"fullDuration\": 1800,\n"
            + "    \"modifiers\": [\n"
            + "      { \"property\": \"jafs:recovery_rate\", \"operation\": \"percent\", \"amount\": 25 }\n"
            + "    ]\n"
            + "  },\n"
            + "  {\n"
            + "    \"_about\": \"Golden carrot: two bonuses at once. A negative depletion-rate percent makes every active food last longer.\",\n"
            + "    \"id\": \"example_golden_carrot\",\n"
            + "    \"match\": [ { \"item\": \"minecraft:golden_carrot\" } ],\n"
            + "    \"fullDuration\": 900,\n"
            + "    \"modifiers\": [\n"
            + "      { \"property\": \"jafs:max_health\", \"operation\": \"flat\", \"amount\": 2 },\n"
            + "      { \"property\": \"jafs:depletion_rate\", \"operation\": \"percent\", \"amount\": -20 }\n"
            + "    ]\n"
            + "  },\n"
            + "  {\n"
            + "    \"_about\": \"Mushroom stew: the bowl comes back as usual. Several items can share one definition; they count as the same food.\",\n"
            + "    \"id\": \"example_stews\",\n"
            + "    \"match\": [ { \"item\": \"minecraft:mushroom_stew\" }, { \"item\": \"minecraft:rabbit_stew\" }, { \"item\": \"minecraft:beetroot_soup\" } ],\n"
            + "    \"fullDuration\": 600,\n"
            + "    \"modifiers\": [\n"
            + "      { \"property\": \"jafs:max_health\", \"operation\": \"percent\", \"amount\": 10 }\n"
            + "    ]\n"
            + "  },\n"
            + "  {\n"
            + "    \"_about\": \"A potion matched by its NBT, shown only because potions are the usual item with NBT; potions and other drinks are never foods unless a definition like this one names them. Only Strength potions match here. The nbt object lists field names and the exact values they must have. Numbers are compared by value: write 1 for a byte flag such as Unbreakable, 3 for a short or an int, 2.5 for a float. For a metadata variant use \\\"meta\\\": 1 next to the item.\",\n"
            + "    \"id\": \"example_strength_potion\",\n"
            + "    \"match\": [ { \"item\": \"minecraft:potion\", \"nbt\": { \"Potion\": \"minecraft:strength\" } } ],\n"
            + "    \"fullDuration\": 300,\n"
            + "    \"priority\": 10,\n"
            + "    \"modifiers\": [\n"
            + "      { \"property\": \"jafs:recovery_rate\", \"operation\": \"percent\", \"amount\": 50 }\n"
            + "    ]\n"
            + "  },\n"
            + "  {\n"
            + "    \"_about\": \"A cake: eaten by right-clicking the block, so it is matched by block id (every slice counts as one meal of this food). Add \\\"meta\\\": 0 to match only a whole cake.\",\n"
            + "    \"id\": \"example_cake\",\n"
            + "    \"match\": [ { \"block\": \"minecraft:cake\" } ],\n"
            + "    \"fullDuration\": 300,\n"
            + "    \"modifiers\": [\n"
            + "      { \"property\": \"jafs:max_health\", \"operation\": \"flat\", \"amount\": 1 }\n"
            + "    ]\n"
            + "  }\n"
            + "]\n";
    }
}
