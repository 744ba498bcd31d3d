/*
 * End-to-end tests that boot one client GameSession with the example addon mod and a two-food
 * foods.json. They run scripted commands and search the captured output text. All tests share the
 * session and the boot log. Each script ends with "/addon clear Dev" and a tick so that no food
 * stays active afterwards.
 */
package com.veldemex.jafs.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import launcher.GameSession;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 16: another mod, loaded beside JAFS with --mod, calls JafsApi and ClientFoodApi. */
public class ApiJobsTest {

    private static final GameSession GAME = new GameSession();
    /**
     * Boot output, which holds the addon's lines from before and after loading that the tests
     * check.
     */
    private static String boot;

    @BeforeClass
    public static void start() {
        // Bread maps to energy_bar, 100 s with speed +2 flat and +15 percent. Cooked beef maps to
        // steak, 60 s with +10% recovery rate.
        GAME.write("foods.json", "[{\"id\":\"energy_bar\",\"match\":[{\"item\":\"minecraft:bread\"}],\"fullDuration\":100,"
            + "\"modifiers\":[{\"property\":\"jafsaddon:speed\",\"operation\":\"flat\",\"amount\":2},"
            + "{\"property\":\"jafsaddon:speed\",\"operation\":\"percent\",\"amount\":15}]},"
            + "{\"id\":\"steak\",\"match\":[{\"item\":\"minecraft:cooked_beef\"}],\"fullDuration\":60,"
            + "\"modifiers\":[{\"property\":\"jafs:recovery_rate\",\"operation\":\"percent\",\"amount\":10}]}]");
        boot = GAME.boot("client", "--mod", "addon.ExampleAddonMod");
    }

    @Test
    public void theApiRefusesCallsBeforeLoadingAndRegistrationsAfterIt() {
        assertTrue(boot, boot.contains("before loading: bound=false getFoodService threw: JAFS is not loaded yet"));
        assertTrue(boot, boot.contains("after loading: frozen=true late registration refused: JAFS property registration closed"));
        assertTrue(boot, boot.contains("foods.json: loaded 2, inert 0, disabled 0, rejected 0, problems 0"));
    }

    @Test
    public void anAddonPropertyIsAppliedWithItsSumsAndResetWhenTheFoodGoes() {
        String out = GAME.run("as Dev", "eat minecraft:bread", "/addon value Dev jafsaddon:speed", "/addon clear Dev", "tick");
        // The applier receives the summed flat and percent values before the use finishes, from 2
        // modifiers. After clearing it is called again with zeros.
        assertTrue(out, out.contains("speed applier: Dev flat=2.0 percent=15.0\n[Dev] finished using Bread"));
        assertTrue(out, out.contains("addon: value flat=2.0 percent=15.0 from=2"));
        assertTrue(out, out.contains("speed applier: Dev flat=0.0 percent=0.0\n[Dev chat] addon: cleared 1"));
    }

    @Test
    public void rateProvidersAddToTheRatesAndAThrowingOneAddsNothing() {
        String out = GAME.run("as Dev", "eat minecraft:cooked_beef", "/jafs inspect", "/addon unregister jafsaddon:steady",
            "/addon dirty Dev", "/jafs inspect", "/addon clear Dev", "tick");
        // With the steady provider the rates are 6.5 and 0.5, and without it 5.5 and 1.0, so its
        // share here is +1.0 recovery and half the depletion. The broken provider is logged once
        // and adds nothing.
        assertTrue(out, out.contains("effectiveRecoveryRate=6.5%/s delay=10s depletionRate=1.0 effectiveDepletionRate=0.5 "));
        assertTrue(out, out.contains("effectiveRecoveryRate=5.5%/s delay=10s depletionRate=1.0 effectiveDepletionRate=1.0 "));
        assertTrue(boot, boot.contains("rate modifier provider jafsaddon:broken failed for Dev; contributing nothing"));
    }

    @Test
    public void paymentsComeOutOfOneFoodOrNotAtAll() {
        // Bread gives 100 s (2000 ticks) and steak 60 s. After paying 70 s, the 60 s steak is
        // reported as expired. energy_bar has about 30 s left, a three-digit tick count out of
        // 2000, so 50 s is not affordable.
        String out = GAME.run("as Dev", "eat minecraft:bread", "eat minecraft:cooked_beef", "/addon canpay Dev 70", "/addon pay Dev 70",
            "/addon pay Dev 50", "/addon thread Dev 5", "/addon foods Dev", "/addon clear Dev", "tick");
        assertTrue(out, out.contains("addon: canPay true"));
        assertTrue(out, out.contains("addon: pay SUCCESS 70s expired=[steak]"));
        assertTrue(out, out.contains("addon: pay NOT_AFFORDABLE 50s"));
        // A payment made off the server thread is refused with NOT_ON_SERVER.
        assertTrue(out, out.contains("addon: pay from another thread NOT_ON_SERVER 5s"));
        assertTrue(out, out.matches("(?s).*addon: foods energy_bar \\d{3}/2000 eligible \\[jafsaddon:speed FLAT 2.0, jafsaddon:speed PERCENT 15.0\\]\n.*"));
    }

    @Test
    public void theClientSnapshotShowsTheFoodsAndACancelledHudEventHidesThem() {
        String out = GAME.run("as Dev", "eat minecraft:bread", "tick 20", "/addon client", "/addon hidehud on", "hud",
            "/addon hidehud off", "hud", "/addon clear Dev", "tick");
        // Twenty ticks after eating, the 2000-tick bread slot reads 19xx.
        assertTrue(out, out.matches("(?s).*addon: client snapshot \\[energy_bar 19\\d\\d/2000\\]\n.*"));
        // The positions of the two toggle messages mark the HUD output drawn while it was hidden
        // and after it was shown again.
        int hidden = out.indexOf("hide hud true");
        int shown = out.indexOf("hide hud false");
        assertFalse(out, out.substring(hidden, shown).contains("[hud] icon"));
        assertTrue(out, out.substring(shown).contains("[hud] icon minecraft:bread@0"));
    }
}
