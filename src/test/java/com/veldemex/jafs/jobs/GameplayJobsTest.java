/*
 * End-to-end server tests with the example foods and two extra mods loaded, one adding an
 * inhibiting effect and one the Recovery and Hunger Tweaks. Each test joins its own named player,
 * runs a command script and asserts on the console, chat and action bar text. Tests that edit
 * jafs.cfg or foods.json write the original back and reload.
 */
package com.veldemex.jafs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldemex.jafs.config.ExamplesWriter;

import launcher.GameSession;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 5 to 13: eating, block meals, bitter berries, timers, bonuses, recovery, death, saving, integrations. */
public class GameplayJobsTest {

    private static final GameSession GAME = new GameSession();
    /**
     * The default jafs.cfg text, used to make one-setting edits and to restore them.
     */
    private static String settings;

    @BeforeClass
    public static void start() {
        GAME.write("foods.json", ExamplesWriter.content());
        GAME.boot("server", "--mod", "mods.inhibited.InhibitedMod", "--mod", "mods.rht.RecoveryHungerTweaksMod");
        settings = GAME.read("jafs.cfg");
    }

    /**
     * Counts occurrences. The limit -1 keeps trailing empty pieces, and Pattern.quote makes
     * brackets literal, so "a[x]b[x]" split on "[x]" gives 3 pieces, which is 2 occurrences.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void eatingOpensRefreshesOrRefusesSlots() {
        // Eating steak opens a 20m slot and raises max health to 24. A second steak and a second
        // potion are refused as not yet eligible. With three slots full, golden carrot is refused
        // and its right click cancelled, while the unconfigured apple is eaten normally. After
        // 12000 ticks (10 minutes) the 5-minute potion has worn off, so the carrot gets the freed
        // slot and the steak, now under half, is eligible.
        String out = GAME.run("join Eat op", "eat minecraft:cooked_beef", "/jafs inspect", "eat minecraft:cooked_beef",
            "eat minecraft:bread", "eat minecraft:potion Potion=minecraft:strength", "eat minecraft:potion Potion=minecraft:strength",
            "eat minecraft:golden_carrot", "eat minecraft:apple", "tick 12000", "eat minecraft:golden_carrot", "/jafs inspect", "leave");
        assertTrue(out, out.contains("foods=example_steak 20m/20m; limit=3"));
        assertTrue(out, out.contains("health=20.0/24.0"));
        assertTrue(out, out.contains("[Eat action bar] You cannot eat Steak again yet."));
        assertTrue(out, out.contains("[Eat action bar] You cannot drink Potion of Strength again yet."));
        assertTrue(out, out.contains("[Eat action bar] You are too full to eat anything new."));
        assertTrue(out, out.contains("[Eat] right click with Golden Carrot cancelled"));
        assertTrue(out, out.contains("[Eat] finished using Apple"));
        assertTrue(out, out.contains("[Eat action bar] The Uncraftable Potion you drank has worn off."));
        assertTrue(out, out.contains("foods=example_steak 9m 54s/20m eligible;example_bread 19m 56s/30m;example_golden_carrot 15m/15m; limit=3"));
    }

    @Test
    public void aStoppedUseActivatesNothing() {
        // A use stopped after 10 ticks activates no food.
        String out = GAME.run("join Stop op", "eat minecraft:bread --stop 10", "/jafs inspect", "leave");
        assertTrue(out, out.contains("[Stop] stopped using Bread after 10 ticks"));
        assertTrue(out, out.contains("player=Stop foods=none"));
    }

    @Test
    public void eachCakeSliceIsOneMealAndARefusedOneLeavesTheCake() {
        // The first use eats one slice and bites becomes 1. The refused second use leaves bites at
        // 1, so that world line appears twice.
        String out = GAME.run("join Cake op", "setblock 0 64 0 minecraft:cake", "use 0 64 0", "use 0 64 0", "/jafs inspect", "leave");
        assertTrue(out, out.contains("[world] 0 64 0 is minecraft:cake[bites=1]\n> use 0 64 0"));
        assertTrue(out, out.contains("[Cake action bar] You cannot eat Cake again yet."));
        assertEquals(out, 2, count(out, "is minecraft:cake[bites=1]"));
        assertTrue(out, out.contains("foods=example_cake 5m/5m;"));
    }

    @Test
    public void bitterBerriesDropFromGrassByHandAndClearEveryFood() {
        // For 48 rows, hand-breaking tallgrass@1 at x = 9 should drop berries at least once.
        // Shears at x = 10 and silk touch on the double plant at x = 11 should never drop them.
        StringBuilder lines = new StringBuilder("join Berry op\n");
        for (int z = 0; z < 48; z++) {
            lines.append("setblock 9 64 ").append(z).append(" minecraft:tallgrass@1\nbreak 9 64 ").append(z).append('\n');
            lines.append("setblock 10 64 ").append(z).append(" minecraft:tallgrass@2\nbreak 10 64 ").append(z).append(" shears\n");
            lines.append("setblock 11 64 ").append(z).append(" minecraft:double_plant@2\nbreak 11 65 ").append(z).append(" silk\n");
        }
        lines.append("setblock 12 64 0 minecraft:double_plant@3\nbreak 12 65 0\n");
        String out = GAME.run(lines.toString().split("\n"));
        assertTrue(out, count(out, "[world] dropped 1 Bitter Berries at 9 64") > 0);
        assertFalse(out, out.contains("dropped 1 Bitter Berries at 10 64"));
        assertFalse(out, out.contains("dropped 1 Bitter Berries at 11 6"));
        // In creative mode, 48 hand breaks drop nothing.
        out = GAME.run("gamemode creative");
        for (int z = 0; z < 48; z++) {
            out += GAME.run("setblock 13 64 " + z + " minecraft:tallgrass@1", "break 13 64 " + z);
        }
        assertFalse(out, out.contains("dropped"));
        // Berries clear both foods, and the steak's max health bonus goes with them, back to
        // 20/20.
        out = GAME.run("gamemode survival", "eat minecraft:cooked_beef", "eat minecraft:bread", "eat jafs:bitter_berries",
            "/jafs inspect", "leave");
        assertTrue(out, out.contains("player=Berry foods=none"));
        assertTrue(out, out.contains("health=20.0/20.0"));
    }

    @Test
    public void timersDepleteAtTheEffectiveRateAndExpireWithAMessage() {
        String out = GAME.run("join Time op", "eat minecraft:golden_carrot", "eat minecraft:potion Potion=minecraft:strength",
            "effect minecraft:hunger 60 1", "tick 200", "/jafs inspect", "gamemode spectator", "tick 1000", "/jafs inspect",
            "gamemode survival", "tick 7200", "/jafs inspect", "leave");
        // The Hunger effect's two levels add 2 x 0.5 to the rate; the golden carrot takes 20% off.
        assertTrue(out, out.contains("effectiveDepletionRate=1.6 "));
        // Hunger level 2 gives 1.0 + 2 × 0.5 = 2.0, and the carrot's 20% makes it 1.6. So 200
        // ticks cost 320 ticks (16 s) of food time. The same line shows twice, so the 1000
        // spectator ticks took nothing.
        assertEquals(out, 2, count(out, "[Time chat] JAFS inspect player=Time foods=example_golden_carrot 14m 43s/15m;example_strength_potion 4m 44s/5m;"));
        assertTrue(out, out.contains("[Time action bar] The Uncraftable Potion you drank has worn off."));
        // The 60 s Hunger effect ran out within the first 1200 ticks, so the rate is 0.8. Then
        // 7200 ticks take 5760 ticks (4m 48s), from 14m 43s to 9m 55s.
        assertTrue(out, out.contains("foods=example_golden_carrot 9m 55s/15m; limit=3"));
    }

    @Test
    public void bonusesRaiseMaxHealthAndCapHealthWhenTheyGo() {
        String out = GAME.run("join Bonus op", "eat minecraft:cooked_beef", "eat minecraft:mushroom_stew", "tick 400",
            "/jafs inspect", "/jafs clear Bonus", "/jafs inspect", "leave");
        // Steak's +4 flat and the stew's +10 percent give (20 + 4) × 1.1 = 26.4 max health, and
        // 400 ticks fill it. After clearing, health is capped back to 20.
        assertTrue(out, out.contains("health=26.4/26.4"));
        assertTrue(out, out.contains("bonuses=jafs:max_health flat=4.0 percent=10.0 from=2"));
        assertTrue(out, out.contains("player=Bonus foodLevel=10 pinned=10 health=20.0/20.0"));
    }

    @Test
    public void recoveryHealsAfterTheDamageFreeDelayAndStarvationIsCancelled() {
        // Starvation damage is cancelled, so only the 6 damage lands (14/20). After 199 ticks,
        // 0.05 s (one tick) of the 200-tick delay remains. One more tick plus 20 ticks at 5% of 20
        // per second heals 1.
        String out = GAME.run("join Heal op", "hurt 6", "hurt 3 starve", "tick 199", "/jafs inspect", "tick 21",
            "/jafs inspect", "leave");
        assertTrue(out, out.contains("[Heal] starve damage cancelled"));
        assertTrue(out, out.contains("foodLevel=10 pinned=10 health=14.0/20.0"));
        assertTrue(out, out.contains("recovery=delay delayLeft=0.05s baseRate=5.0%/s"));
        assertTrue(out, out.contains("foodLevel=10 pinned=10 health=15.0/20.0"));
    }

    @Test
    public void deathClearsFoodsUnlessKeptWhileTheEndAndTravelKeepThem() {
        // Death clears the foods. Leaving the End keeps them, with health 18 of the boosted 24,
        // and a travel keeps them too.
        String out = GAME.run("join Die op", "eat minecraft:cooked_beef", "die", "/jafs inspect", "tick", "eat minecraft:cooked_beef",
            "hurt 2", "leave-end", "travel", "/jafs inspect");
        assertTrue(out, out.contains("player=Die foods=none"));
        assertTrue(out, out.contains("[server] Die respawned from the End; health 18.0/24.0"));
        assertTrue(out, out.contains("player=Die foods=example_steak 20m/20m;"));
        // With keepFoodsOnDeath on, the steak survives a death.
        GAME.write("jafs.cfg", settings.replace("keepFoodsOnDeath=false", "keepFoodsOnDeath=true"));
        out = GAME.run("/jafs reload", "die", "/jafs inspect", "leave");
        GAME.write("jafs.cfg", settings);
        GAME.run("/jafs reload");
        assertTrue(out, out.contains("player=Die foods=example_steak "));
    }

    @Test
    public void foodsAreSavedAtLogoutAndReconciledAtLogin() {
        String out = GAME.run("join Save op", "eat minecraft:cooked_beef", "eat minecraft:bread", "leave");
        // The steak is renamed, so its saved slot is dropped with a warning. The 1800 s bread
        // shrinks to 600 s, so its saved slot is capped to 10m/10m.
        GAME.write("foods.json", ExamplesWriter.content().replace("\"fullDuration\": 1800", "\"fullDuration\": 600")
            .replace("example_steak", "renamed_steak"));
        out += GAME.run("/jafs reload", "join Save op", "/jafs inspect", "leave");
        GAME.write("foods.json", ExamplesWriter.content());
        GAME.run("/jafs reload");
        assertTrue(out, out.contains("[WARN] [jafs]: dropped saved foods of Save whose definition no longer exists: [example_steak]"));
        assertTrue(out, out.contains("player=Save foods=example_bread 10m/10m; limit=3"));
        assertTrue(out, out.contains("[Save chat] JAFS: Recovery and Hunger Tweaks is installed; both mods heal players."));
    }

    @Test
    public void operatorsAreToldOfLoadProblemsAtLogin() {
        // recoveryDelay 999 falls back to its default. Only the operator is told at login, and the
        // guest gets no chat line.
        GAME.write("jafs.cfg", settings.replace("recoveryDelay=10", "recoveryDelay=999"));
        String out = GAME.run("/jafs reload", "join Op op", "leave", "join Guest", "leave");
        GAME.write("jafs.cfg", settings);
        GAME.run("/jafs reload");
        assertTrue(out, out.contains("[Op chat] JAFS: 1 value(s) in jafs.cfg fell back to defaults."));
        assertFalse(out, out.contains("[Guest chat]"));
    }

    @Test
    public void inhibitedBlocksRecoveryOnlyWhileItsSettingIsOn() {
        // While the effect is active and inhibitedBlocksRecovery is on, 300 ticks heal nothing.
        // With the setting off, 20 ticks heal 1, since the delay has already passed.
        String out = GAME.run("join Inhib op", "effect inhibited:inhibited 60", "hurt 4", "tick 300", "/jafs inspect");
        assertTrue(out, out.contains("health=16.0/20.0"));
        assertTrue(out, out.contains("recovery=Inhibited"));
        GAME.write("jafs.cfg", settings.replace("inhibitedBlocksRecovery=true", "inhibitedBlocksRecovery=false"));
        out = GAME.run("/jafs reload", "tick 20", "/jafs inspect", "leave");
        GAME.write("jafs.cfg", settings);
        GAME.run("/jafs reload");
        assertTrue(out, out.contains("health=17.0/20.0"));
    }
}
