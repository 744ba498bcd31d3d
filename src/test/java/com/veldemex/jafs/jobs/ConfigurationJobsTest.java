/*
 * End-to-end server tests of "/jafs reload". They boot once, keep the generated jafs.cfg text,
 * write edited jafs.cfg or foods.json files, reload, and check the reported problems and which
 * values stay in effect. The jafs.cfg tests write the original settings back and reload before
 * they finish.
 */
package com.veldemex.jafs.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldemex.jafs.config.ExamplesWriter;

import launcher.GameSession;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 2, 3 and 14: jafs.cfg and foods.json validated on reload, and the diagnostic trail. */
public class ConfigurationJobsTest {

    private static final GameSession GAME = new GameSession();
    /**
     * The default jafs.cfg text written at boot, used as the base for edits and for restoring.
     */
    private static String settings;

    @BeforeClass
    public static void start() {
        GAME.boot("server");
        settings = GAME.read("jafs.cfg");
    }

    @Test
    public void outOfRangeSettingFallsBackWhileMalformedOneKeepsThePreviousFile() {
        // An out-of-range limit falls back to its default 3 alone, so the threshold of 30 in the
        // same file still applies.
        GAME.write("jafs.cfg", settings.replace("activeFoodLimit=3", "activeFoodLimit=20")
            .replace("eligibilityThreshold=50", "eligibilityThreshold=30"));
        String out = GAME.run("/jafs reload");
        assertTrue(out, out.contains("[console] JAFS reload jafs.cfg: activeFoodLimit = 20 is outside 1..12; using the default 3"));

        // A value that is not a number rejects the whole file. Inspect still shows threshold 30%
        // from the previous load rather than 40.
        GAME.write("jafs.cfg", settings.replace("activeFoodLimit=3", "activeFoodLimit=abc")
            .replace("eligibilityThreshold=50", "eligibilityThreshold=40"));
        out = GAME.run("/jafs reload", "join Zoe op", "/jafs inspect");
        assertTrue(out, out.contains("JAFS reload not applied: jafs.cfg not loaded (activeFoodLimit = 'abc' is not a whole number)"));
        assertTrue(out, out.contains("foods=none limit=3 threshold=30%"));
        GAME.run("leave");
        GAME.write("jafs.cfg", settings);
        GAME.run("/jafs reload");
    }

    @Test
    public void definitionProblemsAreReportedAndABrokenFileKeepsThePreviousDefinitions() {
        // Six definitions: a has an unknown field and an out-of-range amount, b names an
        // unregistered item, c and d match the same item, and e and f match the same potion item
        // with different nbt.
        GAME.write("foods.json", "[{\"id\":\"a\",\"match\":[{\"item\":\"minecraft:apple\"}],\"fullDuration\":60,\"colour\":1,"
            + "\"modifiers\":[{\"property\":\"jafs:max_health\",\"operation\":\"flat\",\"amount\":5000}]},"
            + "{\"id\":\"b\",\"match\":[{\"item\":\"othermod:pie\"}],\"fullDuration\":60,"
            + "\"modifiers\":[{\"property\":\"jafs:max_health\",\"operation\":\"flat\",\"amount\":1}]},"
            + "{\"id\":\"c\",\"match\":[{\"item\":\"minecraft:bread\"}],\"fullDuration\":60,"
            + "\"modifiers\":[{\"property\":\"jafs:max_health\",\"operation\":\"flat\",\"amount\":1}]},"
            + "{\"id\":\"d\",\"match\":[{\"item\":\"minecraft:bread\"}],\"fullDuration\":60,"
            + "\"modifiers\":[{\"property\":\"jafs:max_health\",\"operation\":\"flat\",\"amount\":1}]},"
            + "{\"id\":\"e\",\"match\":[{\"item\":\"minecraft:potion\",\"nbt\":{\"Potion\":\"minecraft:strength\"}}],"
            + "\"fullDuration\":60,\"modifiers\":[{\"property\":\"jafs:max_health\",\"operation\":\"flat\",\"amount\":1}]},"
            + "{\"id\":\"f\",\"match\":[{\"item\":\"minecraft:potion\",\"nbt\":{\"Named\":\"tonic\"}}],"
            + "\"fullDuration\":60,\"modifiers\":[{\"property\":\"jafs:max_health\",\"operation\":\"flat\",\"amount\":1}]}]");
        String out = GAME.run("/jafs reload");
        assertTrue(out, out.contains("warning in definition 'a' field 'colour': unknown field"));
        assertTrue(out, out.contains("error in definition 'a' field 'modifiers[0].amount': 5000.0 is outside"));
        assertTrue(out, out.contains("warning in definition 'b' field 'match[0]': no item named 'othermod:pie' is registered"));
        assertTrue(out, out.contains("error in definition 'c' field 'match': conflicts with definition 'd' at the same priority"));
        assertTrue(out, out.contains("error in definition 'e' field 'match': conflicts with definition 'f' at the same priority"));
        assertTrue(out, out.contains("foods.json: loaded 1, inert 1, disabled 4, rejected 1"));

        // The example file loads all six definitions cleanly.
        GAME.write("foods.json", ExamplesWriter.content());
        assertTrue(GAME.run("/jafs reload").contains("foods.json: loaded 6, inert 0, disabled 0, rejected 0, problems 0"));
        // Truncated JSON is not loaded, and the example definitions stay in force, so cooked beef
        // still becomes a 20-minute example_steak.
        GAME.write("foods.json", "[{\"id\": ");
        out = GAME.run("/jafs reload", "join Max op", "eat minecraft:cooked_beef", "/jafs inspect", "leave");
        assertTrue(out, out.contains("foods.json not loaded (invalid JSON: "));
        assertTrue(out, out.contains("[Max chat] JAFS inspect player=Max foods=example_steak 20m/20m;"));
    }

    @Test
    public void diagnosticModeLogsOneLinePerDecision() {
        // With diagnosticMode off a reload logs no diagnostic lines. Once it is on, both the
        // config load and the reload decision are logged.
        assertFalse(GAME.run("/jafs reload").contains("[diagnostic]"));
        GAME.write("jafs.cfg", settings.replace("diagnosticMode=false", "diagnosticMode=true"));
        String out = GAME.run("/jafs reload");
        assertTrue(out, out.contains("[INFO] [jafs]: [diagnostic] config loaded revision="));
        assertTrue(out, out.contains("[INFO] [jafs]: [diagnostic] reload: applied;"));
        GAME.write("jafs.cfg", settings);
        GAME.run("/jafs reload");
    }
}
