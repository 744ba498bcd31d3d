/*
 * Checks the two steps for foods.json. DefinitionJson.read throws JsonParseException for a
 * structural error, which refuses the whole file. DefinitionValidator.validate then reports entry
 * and field problems against a property catalog. The helpers chain the two steps so each case is
 * written as JSON text, and the resulting problems are compared as their text in order.
 */
package com.veldemex.jafs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonParseException;
import com.veldemex.jafs.api.PropertyOperation;
import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.core.DefinitionValidator;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.Matcher;
import com.veldemex.jafs.core.Problem;
import com.veldemex.jafs.core.PropertyCatalog;
import com.veldemex.jafs.core.RawDefinition;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Reading foods.json (DefinitionJson) and validating what it read (DefinitionValidator). */
public class DefinitionFileTest {

    /**
     * Knows only jafs:max_health, and only its flat operation within -10..10; any other id is
     * unavailable and percent is unsupported.
     */
    private static final PropertyCatalog CATALOG = new PropertyCatalog() {
        @Override
        public PropertySpec find(String id) {
            return "jafs:max_health".equals(id) ? PropertySpec.builder(id)
                .operation(PropertyOperation.FLAT, -10, 10).build() : null;
        }
    };

    private static List<RawDefinition> read(String json) {
        return DefinitionJson.read(new StringReader(json));
    }

    /**
     * Flattens the validator's problems to text, keeping the order they were reported in.
     */
    private static List<String> problems(String json) {
        List<String> texts = new ArrayList<String>();
        for (Problem problem : DefinitionValidator.validate(read(json), CATALOG).problems) {
            texts.add(problem.toString());
        }
        return texts;
    }

    @Test
    public void structureErrorsFailTheWholeFile() {
        // Each string fails a different structural rule. The root is an object, an element is not
        // an object, or id is a number. fullDuration is fractional, or 3000000000, above the int
        // range. match is an object, or an nbt value is an array.
        for (String json : new String[] {"{}", "[1]", "[{\"id\":5}]", "[{\"id\":\"a\",\"fullDuration\":2.5}]",
                "[{\"id\":\"a\",\"fullDuration\":3000000000}]", "[{\"id\":\"a\",\"match\":{}}]",
                "[{\"id\":\"a\",\"match\":[{\"item\":\"x:y\",\"nbt\":{\"k\":[1]}}]}]"}) {
            try {
                read(json);
                fail(json);
            } catch (JsonParseException expected) {
                // the whole file is refused
            }
        }
        // Empty input reads as an empty list, not an error.
        assertEquals(0, read("").size());
    }

    @Test
    public void readingKeepsUnknownKeysNotesAndNbtText() {
        // "_about" is absent from unknownKeys, so keys starting with an underscore are treated as
        // notes. Nested unknown keys are reported with their path.
        RawDefinition raw = read("[{\"_about\":\"x\",\"id\":\"a\",\"colour\":1,\"fullDuration\":1e3,"
            + "\"match\":[{\"item\":\"x:y\",\"size\":2,\"nbt\":{\"n\":3.0,\"b\":true,\"s\":\"3\"}}],"
            + "\"modifiers\":[{\"property\":\"p\",\"scale\":1}]}]").get(0);
        assertEquals(Arrays.asList("colour", "match[0].size", "modifiers[0].scale"), raw.unknownKeys);
        // 1e3 is a whole number written with an exponent, so it is accepted as 1000. The nbt
        // values become text: 3.0 becomes "3", true becomes "1", and "3" stays as it is.
        assertEquals(Integer.valueOf(1000), raw.fullDuration);
        assertEquals("{n=3, b=1, s=3}", raw.match.get(0).nbt.toString());
        assertNull(raw.priority);
    }

    @Test
    public void entryProblemsRejectTheEntryWhileFieldProblemsSkipTheField() {
        // An entry without an id is named by its position, '#0'. All three required fields are
        // reported, not just the first one missing.
        assertEquals(Arrays.asList(
            "error in definition '#0' field 'id': missing or empty",
            "error in definition '#0' field 'fullDuration': missing; seconds, 1 to 86400",
            "error in definition '#0' field 'match': missing; at least one item or block matcher is required"),
            problems("[{}]"));
        // 86401 is one past the largest duration. match[0] names both kinds, match[1] lacks a
        // namespace, and match[2] has a negative meta.
        assertEquals(Arrays.asList(
            "error in definition 'a' field 'fullDuration': 86401 is outside 1..86400 seconds",
            "error in definition 'a' field 'match[0]': exactly one of 'item' or 'block' is required",
            "error in definition 'a' field 'match[1]': 'bread' is not a namespaced id (expected modid:name)",
            "error in definition 'a' field 'match[2].meta': must be 0 or more (omit it for any)"),
            problems("[{\"id\":\"a\",\"fullDuration\":86401,\"match\":[{\"item\":\"x:y\",\"block\":\"x:z\"},"
                + "{\"item\":\"bread\"},{\"item\":\"x:y\",\"meta\":-1}]}]"));
        // nbt on a block matcher is only a warning. "FLAT" passes the operation check despite its
        // case and fails on range instead (11 > 10). Because all five modifiers fail, the "no
        // valid modifier" warning follows them. The second 'b' is then rejected as a duplicate.
        assertEquals(Arrays.asList(
            "warning in definition 'b' field 'match[0].nbt': ignored on a block matcher",
            "error in definition 'b' field 'modifiers[0].operation': 'half' is not 'flat' or 'percent'",
            "error in definition 'b' field 'modifiers[1].amount': missing or not a number",
            "warning in definition 'b' field 'modifiers[2].property': property 'x:speed' is not available (no provider registered it); this modifier is skipped",
            "error in definition 'b' field 'modifiers[3].operation': property 'jafs:max_health' does not support 'percent'",
            "error in definition 'b' field 'modifiers[4].amount': 11.0 is outside -10.0..10.0 for 'jafs:max_health' flat",
            "warning in definition 'b' field 'modifiers': no valid modifier; the definition grants no active food",
            "error in definition 'b' field 'id': duplicate id; the later entry is rejected"),
            problems("[{\"id\":\"b\",\"fullDuration\":1,\"match\":[{\"block\":\"x:cake\",\"nbt\":{\"a\":1}}],\"modifiers\":["
                + "{\"property\":\"jafs:max_health\",\"operation\":\"half\",\"amount\":1},"
                + "{\"property\":\"jafs:max_health\",\"operation\":\"flat\"},"
                + "{\"property\":\"x:speed\",\"operation\":\"flat\",\"amount\":1},"
                + "{\"property\":\"jafs:max_health\",\"operation\":\"percent\",\"amount\":1},"
                + "{\"property\":\"jafs:max_health\",\"operation\":\"FLAT\",\"amount\":11}]},"
                + "{\"id\":\"b\",\"fullDuration\":1,\"match\":[{\"item\":\"x:y\"}]}]"));
    }

    @Test
    public void aValidEntryKeepsItsMatchersAndIsInertWithoutModifiers() {
        // Entry a is valid, with meta 2 and priority 4. Entry b has no modifiers, so it is kept
        // but counted as inert.
        DefinitionValidator.Result result = DefinitionValidator.validate(read(
            "[{\"id\":\"a\",\"fullDuration\":60,\"match\":[{\"item\":\"x:y\",\"meta\":2}],\"priority\":4,"
                + "\"modifiers\":[{\"property\":\"jafs:max_health\",\"operation\":\"flat\",\"amount\":-2}]},"
                + "{\"id\":\"b\",\"fullDuration\":60,\"match\":[{\"block\":\"x:cake\"}]}]"), CATALOG);
        FoodDefinition a = result.definitions.get(0);
        assertEquals(Arrays.asList(Matcher.item("x:y", 2, null)), a.matchers());
        // 60 seconds gives 1200 ticks. The inert entry's warning is the first problem, since a has
        // none.
        assertEquals(1200, a.fullTicks());
        assertEquals(4, a.priority());
        assertEquals(1, result.inert);
        assertTrue(result.problems.get(0).toString().contains("no valid modifier; the definition grants no active food"));
    }
}
