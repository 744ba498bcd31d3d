/*
 * Turns the text of a definitions file into RawDefinition records, checking only JSON shapes and
 * types, never meanings or ranges. read walks the root array and hands each object to
 * readDefinition, which fills scalar fields through the string, integer and number helpers and
 * builds matchers through readMatcher. The first shape error throws a JsonParseException labelled
 * with where it happened, so one bad entry fails the whole read. Keys the code does not know are
 * not errors: unknownKeys collects them on the record for later reporting. Absent or null values
 * stay null so later steps can choose defaults.
 */
package com.veldemex.jafs.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.veldemex.jafs.core.RawDefinition;
import com.veldemex.jafs.core.ValueText;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads foods.json into raw records — structure only. Reader in, list out, no
 * Forge and almost no JAFS types. The root must be a bare array; an empty or
 * null document reads as no definitions, and any other root fails fast with
 * its own message.
 */
public final class DefinitionJson
{
    private DefinitionJson()
    {
    }

    /**
     * Entries come back in file order, each tagged with its zero-based position, so the first
     * object is "entry #0" in messages.
     */
    public static List<RawDefinition> read(final Reader reader)
    {
        // Malformed text makes Gson throw a JsonParseException subtype here, which the caller
        // handles the same way as the shape errors thrown below.
        final JsonElement root = new JsonParser().parse(reader);
        if (root == null || root.isJsonNull())
        {
            return new ArrayList<RawDefinition>();
        }
        if (!root.isJsonArray())
        {
            throw new JsonParseException("the file must be a JSON array of definitions");
        }

        final List<RawDefinition> result = new ArrayList<RawDefinition>();
        final JsonArray array = root.getAsJsonArray();
        for (int i = 0; i < array.size(); i++)
        {
            final JsonElement element = array.get(i);
            if (!element.isJsonObject())
            {
                throw new JsonParseException("entry #" + i + " is not an object");
            }
            result.add(readDefinition(element.getAsJsonObject(), i));
        }
        return result;
    }

    /**
     * The top-level keys readDefinition understands; any other key, except one starting with "_",
     * is recorded as unknown rather than rejected.
     */
    private static final Set<String> DEFINITION_KEYS =
        new HashSet<String>(Arrays.asList("id", "match", "fullDuration", "priority", "modifiers"));
    private static final Set<String> MATCHER_KEYS = new HashSet<String>(Arrays.asList("item", "block", "meta", "nbt"));
    private static final Set<String> MODIFIER_KEYS =
        new HashSet<String>(Arrays.asList("property", "operation", "amount"));

    private static RawDefinition readDefinition(final JsonObject object, final int index)
    {
        final RawDefinition raw = new RawDefinition();
        raw.index = index;

        // Messages use the position until the id is known; the id is read first so that later
        // errors name the definition, as in "definition 'steak': 'priority' must be a whole
        // number". If the id itself has the wrong type, the message still says "entry #3".
        String where = "entry #" + index;
        raw.id = string(object, "id", where);
        if (raw.id != null)
        {
            where = "definition '" + raw.id + "'";
        }

        // Unknown top-level keys get no prefix, so a typo like "prority" is recorded as "prority",
        // while nested ones carry a path such as "match[1].itme".
        unknownKeys(object, DEFINITION_KEYS, "", raw);
        raw.fullDuration = integer(object, "fullDuration", where);
        raw.priority = integer(object, "priority", where);

        final JsonElement match = object.get("match");
        if (match != null && !match.isJsonNull())
        {
            if (!match.isJsonArray())
            {
                throw new JsonParseException(where + ": 'match' must be an array");
            }
            for (final JsonElement entry : match.getAsJsonArray())
            {
                if (!entry.isJsonObject())
                {
                    throw new JsonParseException(where + ": every 'match' entry must be an object");
                }
                // The prefix uses the list size before this entry is added, which is this entry's
                // index: the second matcher reports as "match[1].". Errors thrown inside
                // readMatcher name only the definition, not the matcher index.
                unknownKeys(entry.getAsJsonObject(), MATCHER_KEYS, "match[" + raw.match.size() + "].", raw);
                raw.match.add(readMatcher(entry.getAsJsonObject(), where));
            }
        }

        final JsonElement modifiers = object.get("modifiers");
        if (modifiers != null && !modifiers.isJsonNull())
        {
            if (!modifiers.isJsonArray())
            {
                throw new JsonParseException(where + ": 'modifiers' must be an array");
            }
            for (final JsonElement entry : modifiers.getAsJsonArray())
            {
                if (!entry.isJsonObject())
                {
                    throw new JsonParseException(where + ": every 'modifiers' entry must be an object");
                }
                final JsonObject modifierObject = entry.getAsJsonObject();
                unknownKeys(modifierObject, MODIFIER_KEYS, "modifiers[" + raw.modifiers.size() + "].", raw);
                final RawDefinition.RawModifier modifier = new RawDefinition.RawModifier();
                // Each modifier field is read on its own and may stay null; a missing property,
                // operation or amount does not fail the read here.
                modifier.property = string(modifierObject, "property", where);
                modifier.operation = string(modifierObject, "operation", where);
                modifier.amount = number(modifierObject, "amount", where);
                raw.modifiers.add(modifier);
            }
        }
        return raw;
    }

    private static RawDefinition.RawMatcher readMatcher(final JsonObject object, final String where)
    {
        final RawDefinition.RawMatcher matcher = new RawDefinition.RawMatcher();
        matcher.item = string(object, "item", where);
        matcher.block = string(object, "block", where);
        matcher.meta = integer(object, "meta", where);

        final JsonElement nbt = object.get("nbt");
        if (nbt != null && !nbt.isJsonNull())
        {
            // Only a flat object of field names to scalars is accepted; a nested object or an
            // array as a field value is rejected just below.
            if (!nbt.isJsonObject())
            {
                throw new JsonParseException(where + ": 'nbt' must be an object of field names to values");
            }
            for (final Map.Entry<String, JsonElement> field : nbt.getAsJsonObject().entrySet())
            {
                final JsonElement value = field.getValue();
                if (!value.isJsonPrimitive())
                {
                    throw new JsonParseException(where + ": nbt field '" + field.getKey()
                        + "' must be a string, number, or boolean");
                }
                // Every value is stored as text, so matching later works on the converted string,
                // not on the JSON type.
                matcher.nbt.put(field.getKey(), valueText(value.getAsJsonPrimitive()));
            }
        }
        return matcher;
    }

    /** Keys starting with "_" are comments and never reported. */
    private static void unknownKeys(final JsonObject object, final Set<String> known, final String prefix,
                                    final RawDefinition raw)
    {
        for (final Map.Entry<String, JsonElement> entry : object.entrySet())
        {
            final String key = entry.getKey();
            if (!known.contains(key) && !key.startsWith("_"))
            {
                raw.unknownKeys.add(prefix + key);
            }
        }
    }

    /**
     * The text form of an nbt value as the matcher stores it; booleans and
     * numbers go through ValueText, strings stay as written.
     */
    static String valueText(final JsonPrimitive primitive)
    {
        // Gson holds every JSON number as a number primitive, so 3 and 3.0 both reach
        // ValueText.ofNumber as the double 3.0 and give the same text. The string "3" is not a
        // number primitive and stays "3" as written.
        if (primitive.isBoolean())
        {
            return ValueText.ofBoolean(primitive.getAsBoolean());
        }
        if (primitive.isNumber())
        {
            return ValueText.ofNumber(primitive.getAsDouble());
        }
        return primitive.getAsString();
    }

    private static String string(final JsonObject object, final String key, final String where)
    {
        final JsonElement element = object.get(key);
        if (element == null || element.isJsonNull())
        {
            return null;
        }
        // Only JSON strings pass; "id": 5 or "item": true throws instead of being turned into text
        // by getAsString.
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString())
        {
            throw new JsonParseException(where + ": '" + key + "' must be a string");
        }
        return element.getAsString();
    }

    /**
     * An Integer or null — null means the file did not give the key, so no
     * default is filled in here.
     */
    private static Integer integer(final JsonObject object, final String key, final String where)
    {
        final JsonElement element = object.get(key);
        if (element == null || element.isJsonNull())
        {
            return null;
        }
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber())
        {
            throw new JsonParseException(where + ": '" + key + "' must be a whole number");
        }
        // Read as a double so that any JSON number form works: 100 and 1e2 both give 100.
        final double value = element.getAsDouble();
        // Rejects fractions and anything outside int range, for example 2.5 (rint gives 2.0) or
        // 3000000000; once past this check the int cast cannot overflow.
        if (value != Math.rint(value) || value > Integer.MAX_VALUE || value < Integer.MIN_VALUE)
        {
            throw new JsonParseException(where + ": '" + key + "' must be a whole number");
        }
        return (int) value;
    }

    private static Double number(final JsonObject object, final String key, final String where)
    {
        final JsonElement element = object.get(key);
        if (element == null || element.isJsonNull())
        {
            return null;
        }
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber())
        {
            throw new JsonParseException(where + ": '" + key + "' must be a number");
        }
        // Unlike integer, any numeric value passes here, whole, fractional or negative, such as
        // -20 or 2.5.
        return element.getAsDouble();
    }
}
