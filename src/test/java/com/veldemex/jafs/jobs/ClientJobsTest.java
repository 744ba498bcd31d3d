/*
 * End-to-end tests of the client in single-player, run on one shared session that loads the
 * example foods.json. They capture the boot log and the written jafs-client.cfg, then check HUD
 * drawing, tooltips, refusal of a meal on the client, reloading of preferences, and leaving and
 * joining. Scripts that eat end with "/jafs clear Dev" and a tick, and the preferences test writes
 * the original file back when it is done.
 */
package com.veldemex.jafs.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldemex.jafs.config.ExamplesWriter;

import launcher.GameSession;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 15: the client in single-player, as the local player sees it. */
public class ClientJobsTest {

    private static final GameSession GAME = new GameSession();
    private static String boot;
    /**
     * The original jafs-client.cfg text. Edits are made from it and it is written back afterwards.
     */
    private static String preferences;

    @BeforeClass
    public static void start() {
        GAME.write("foods.json", ExamplesWriter.content());
        boot = GAME.boot("client");
        preferences = GAME.read("jafs-client.cfg");
    }

    @Test
    public void theClientFileListsEveryPreferenceAndTheModelLoads() {
        // Each preference is checked along with comment lines listing the other allowed values.
        for (String entry : new String[] {"S:hudAnchor=bottom-left", "# above-hotbar-left", "S:hudGrowth=left-to-right",
                "# bottom-to-top", "I:hudOffsetX=0", "I:hudOffsetY=0", "D:hudScale=1.0", "B:showUnconfiguredTooltip=true",
                "S:propertyColorOverrides <"}) {
            assertTrue(entry, preferences.contains(entry));
        }
        assertFalse(boot, boot.contains("ERROR"));
    }

    @Test
    public void theHudShowsEachFoodWithItsTimeInPlaceOfTheHungerBar() {
        String out = GAME.run("as Dev", "eat minecraft:cooked_beef", "eat minecraft:bread", "tick", "hud", "tick 11000", "hud",
            "tick 12000", "hud", "/jafs clear Dev", "tick");
        // The vanilla food bar is not drawn, and both side heights are 49.
        assertTrue(out, out.contains("not drawn: FOOD; left_height=49 right_height=49"));
        // After one tick, the 20-minute steak floors to "19m" and the bread shows "30m". Icons are
        // 28 apart, in eating order from x = 6.
        assertTrue(out, out.contains("[hud] icon minecraft:cooked_beef@0 at 6,211 scale 1.0\n[hud] text \"19m\" at 5,229 colour white\n"
            + "[hud] icon minecraft:bread@0 at 34,211 scale 1.0\n[hud] text \"30m\" at 33,229 colour white"));
        assertTrue(out, out.contains("[hud] text \"10m\" at 5,229 colour white"));
        // 1 + 11000 + 12000 = 23001 ticks have passed. The steak has 999 ticks left (49.95 s,
        // shown "49s", red), and the bread 12999 ticks (10m 49.95s, shown "10m", yellow).
        assertTrue(out, out.contains("[hud] text \"49s\" at 5,229 colour red\n[hud] icon minecraft:bread@0 at 34,211 scale 1.0\n"
            + "[hud] text \"10m\" at 33,229 colour yellow"));
    }

    @Test
    public void tooltipsListTheBonusesAndNotesOfAnItem() {
        String out = GAME.run("tooltip minecraft:golden_carrot", "tooltip minecraft:potion Potion=minecraft:strength",
            "tooltip jafs:bitter_berries", "tooltip minecraft:apple", "tooltip minecraft:stick");
        // Each tooltip lists its bonus lines in colour and then the duration. An unmatched item
        // gets a note, and a stick gets no extra lines, so the prompt "> " or the end of output
        // follows it.
        assertTrue(out, out.contains("[tooltip] Golden Carrot\n[tooltip] <red>+2 HP Max Health\n[tooltip] <gold>-20% Depletion Rate\n"
            + "[tooltip] <gray>Lasts 15m\n"));
        assertTrue(out, out.contains("[tooltip] Potion of Strength\n[tooltip] <green>+50% Recovery Rate\n"));
        assertTrue(out, out.contains("[tooltip] Bitter Berries\n[tooltip] <gray>Clears every active food\n> "));
        assertTrue(out, out.contains("[tooltip] Apple\n[tooltip] <dark_gray>No food bonuses configured\n"));
        assertTrue(out, out.contains("[tooltip] Stick\n> ") || out.endsWith("[tooltip] Stick\n"));
    }

    @Test
    public void aMealTheServerWouldRefuseIsCancelledOnTheClient() {
        // After the stew is eaten, the soup is cancelled on the client with the same action bar
        // message as a server refusal.
        String out = GAME.run("as Dev", "eat minecraft:rabbit_stew", "tick", "eat minecraft:beetroot_soup", "/jafs clear Dev", "tick");
        assertTrue(out, out.contains("[Dev] finished using Rabbit Stew"));
        assertTrue(out, out.contains("[Dev client] right click with Beetroot Soup cancelled\n"
            + "[Dev action bar] You cannot eat Beetroot Soup again yet."));
    }

    @Test
    public void editedPreferencesApplyWhenTheConfigScreenCloses() {
        // The anchor is set to an invalid value, the scale to 2, the growth to top-to-bottom, and
        // a colour override is added for max_health.
        GAME.write("jafs-client.cfg", preferences.replace("hudAnchor=bottom-left", "hudAnchor=middle")
            .replace("hudScale=1.0", "hudScale=2").replace("hudGrowth=left-to-right", "hudGrowth=top-to-bottom")
            .replace("S:propertyColorOverrides <", "S:propertyColorOverrides <\n        jafs:max_health=blue"));
        String out = GAME.run("config-changed", "as Dev", "eat minecraft:cooked_beef", "tick", "hud", "tooltip minecraft:cooked_beef",
            "/jafs clear Dev", "tick");
        // Writes the original preferences back and sends another change event so the session
        // returns to the defaults.
        GAME.write("jafs-client.cfg", preferences);
        GAME.run("config-changed");
        // The invalid anchor is warned about and falls back to bottom-left, while the other edits
        // take effect. The scale is printed as 2.0.
        assertTrue(out, out.contains("[WARN] [jafs]: jafs-client.cfg: hudAnchor 'middle' is not one of"));
        assertTrue(out, out.contains("client preferences changed: anchor=bottom-left growth=top-to-bottom offset=0,0 scale=2.0"
            + " unconfiguredTooltip=true colorOverrides={jafs:max_health=blue}"));
        assertTrue(out, out.contains("[hud] icon minecraft:cooked_beef@0 at 10,184 scale 2.0"));
        assertTrue(out, out.contains("[tooltip] <blue>+4 HP Max Health"));
    }

    @Test
    public void leavingDropsTheClientDataAndJoiningBringsItBack() {
        // While no client is connected, client commands report that. Rejoining brings back the HUD
        // icon and the tooltip bonus.
        String out = GAME.run("as Dev", "eat minecraft:cooked_beef", "tick", "leave", "tooltip minecraft:apple", "join Dev", "hud",
            "tooltip minecraft:cooked_beef", "/jafs clear Dev", "tick");
        assertTrue(out, out.contains("[launcher] no client is connected"));
        assertTrue(out, out.contains("[hud] icon minecraft:cooked_beef@0"));
        assertTrue(out, out.contains("[tooltip] <red>+4 HP Max Health"));
    }
}
