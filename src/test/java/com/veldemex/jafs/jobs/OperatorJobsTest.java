/*
 * End-to-end tests of the first start and of the /jafs command. They boot a client session without
 * writing any files first, so the boot creates foods.json, foods-examples.json and jafs.cfg. They
 * then check inspect, clear, usage errors, tab completion and the CSV report. All tests share the
 * session, and the report test replaces foods.json with a one-food file.
 */
package com.veldemex.jafs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldemex.jafs.config.ExamplesWriter;

import launcher.GameSession;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 1 and 4: the first start, and the /jafs command as operators and others use it. */
public class OperatorJobsTest {

    private static final GameSession GAME = new GameSession();
    private static String boot;
    private static String foods;

    @BeforeClass
    public static void start() {
        boot = GAME.boot("client");
        // foods.json as the first start wrote it.
        foods = GAME.read("foods.json");
    }

    @Test
    public void firstStartWritesTheFilesAndLoadsNoFoods() {
        assertTrue(boot, boot.contains("foods.json: loaded 0, inert 0, disabled 0, rejected 0, problems 0"));
        // The first start writes an empty array, so no foods load, and it puts the examples in a
        // separate file instead.
        assertEquals("[]\n", foods);
        assertEquals(ExamplesWriter.content(), GAME.read("foods-examples.json"));
        String settings = GAME.read("jafs.cfg");
        for (String entry : new String[] {"I:activeFoodLimit=3", "I:eligibilityThreshold=50", "D:baseRecoveryRate=5.0",
                "I:recoveryDelay=10", "D:depletionRate=1.0", "D:hungerEffectIncrement=0.5", "B:keepFoodsOnDeath=false",
                "B:inhibitedBlocksRecovery=true", "B:diagnosticMode=false", "# Maximum simultaneous active foods"}) {
            assertTrue(entry, settings.contains(entry));
        }
        assertFalse(boot, boot.contains("ERROR"));
    }

    @Test
    public void inspectDescribesThePlayerInFourLines() {
        // Inspect answers in four chat lines: health, foods with limit and threshold, bonuses, and
        // recovery state.
        String out = GAME.run("as Dev", "/jafs inspect");
        assertTrue(out, out.contains("[Dev chat] JAFS inspect player=Dev foodLevel=10 pinned=10 health=20.0/20.0"));
        assertTrue(out, out.contains("[Dev chat] JAFS inspect player=Dev foods=none limit=3 threshold=50%"));
        assertTrue(out, out.contains("[Dev chat] JAFS inspect player=Dev bonuses=none"));
        assertTrue(out, out.contains("[Dev chat] JAFS inspect player=Dev recovery=full baseRate=5.0%/s"));
    }

    @Test
    public void operatorsInspectAndClearOthersWhileOthersAreRefused() {
        // Dev can inspect and clear the other player. Ann, using the command as herself, is
        // refused.
        String out = GAME.run("join Ann", "as Dev", "/jafs inspect Ann", "/jafs clear Ann", "as Ann", "/jafs inspect");
        assertTrue(out, out.contains("[Dev chat] JAFS inspect player=Ann foods=none"));
        assertTrue(out, out.contains("[Dev chat] JAFS clear player=Ann cleared=0"));
        assertTrue(out, out.contains("[Ann chat] You do not have permission to use this command"));
    }

    @Test
    public void mistakesGetTheUsageOrTheVanillaError() {
        String usage = "Usage: /jafs inspect [player] | reload | clear <player> | report";
        String out = GAME.run("as console", "/jafs", "/jafs foo", "/jafs clear", "/jafs inspect", "/jafs inspect Nobody");
        // Counts the usage lines by splitting, as GameplayJobsTest.count does. The bare command,
        // an unknown subcommand and clear without a player give usage (3). Inspect from the
        // console without a name gets the vanilla error, and an unknown name gets "cannot be
        // found".
        assertEquals(out, 3, out.split("\\[console\\] " + java.util.regex.Pattern.quote(usage), -1).length - 1);
        assertTrue(out, out.contains("[console] You must specify which player you wish to perform this action on."));
        assertTrue(out, out.contains("[console] Player 'Nobody' cannot be found"));
    }

    @Test
    public void tabCompletionOffersSubcommandsThenOnlineNames() {
        // After "/jafs " all four subcommands are offered, "re" narrows them to two, clear
        // completes online names, and reload offers nothing.
        String out = GAME.run("as Dev", "tab /jafs ", "tab /jafs re", "tab /jafs clear D", "tab /jafs reload D");
        assertTrue(out, out.contains("[tab] inspect, reload, clear, report"));
        assertTrue(out, out.contains("[tab] reload, report"));
        assertTrue(out, out.contains("[tab] Dev"));
        assertTrue(out, out.contains("[tab] (nothing)"));
    }

    @Test
    public void reportListsTheVanillaFoodsAndDrinksWithTheirStatus() {
        GAME.write("foods.json", "[{\"id\":\"steak\",\"match\":[{\"item\":\"minecraft:cooked_beef\"}],\"fullDuration\":60,"
            + "\"modifiers\":[{\"property\":\"jafs:max_health\",\"operation\":\"flat\",\"amount\":2}]}]");
        String out = GAME.run("as console", "/jafs reload", "/jafs report");
        assertTrue(out, out.contains("JAFS report written to "));
        // Rows end in CRLF. An unconfigured item leaves the definition, duration, bonus and
        // matcher columns empty, and drinks also leave the hunger and saturation columns empty.
        String csv = GAME.read("jafs-foods-report.csv");
        assertTrue(csv, csv.startsWith("item_id,meta,kind,display_name,mod_id,vanilla_hunger,vanilla_saturation,"
            + "definition_id,status,duration_seconds,bonuses,matcher\r\n"));
        assertTrue(csv, csv.contains("minecraft:cooked_beef,0,food,Steak,minecraft,8,0.8,steak,configured,60,jafs:max_health:+2,item\r\n"));
        assertTrue(csv, csv.contains("minecraft:apple,0,food,Apple,minecraft,4,0.3,,unconfigured,,,\r\n"));
        assertTrue(csv, csv.contains("minecraft:milk_bucket,0,drink,Milk Bucket,minecraft,,,,unconfigured,,,\r\n"));
        // Bitter berries and splash potions are left out of the report.
        assertFalse(csv, csv.contains("bitter_berries"));
        assertFalse(csv, csv.contains("splash_potion"));
    }
}
