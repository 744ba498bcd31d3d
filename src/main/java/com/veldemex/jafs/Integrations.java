package com.veldemex.jafs;

import com.veldemex.jafs.compat.inhibited.InhibitedRecoveryGate;
import com.veldemex.jafs.compat.rht.RhtNotice;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.gameplay.JafsGameplay;

import net.minecraft.potion.Potion;
import net.minecraftforge.fml.common.Loader;

/**
 * Third-party hookups resolved once after every mod preInit has run.
 */
public final class Integrations {

    private Integrations() {}

    /**
     * Wire detected third-party mods into the gameplay. Each lookup is guarded
     * by {@link Loader#isModLoaded} so the bridge class is only touched when the
     * counterpart is present.
     */
    public static void wire(JafsGameplay gameplay) {
        // Both mods heal players, so this only logs a warning and sets a login notice; neither mod
        // is disabled.
        if (Loader.isModLoaded(RhtNotice.MOD_ID)) {
            Diag.LOGGER.warn("{} Operators are told on login.", RhtNotice.LINE);
            gameplay.notices().setCoexistenceNotice(new RhtNotice());
        }
        if (Loader.isModLoaded(InhibitedRecoveryGate.MOD_ID)) {
            Potion inhibited = InhibitedRecoveryGate.lookup();
            // A null lookup leaves the recovery gate unset and only logs a warning.
            if (inhibited == null) {
                Diag.LOGGER.warn("Inhibited is loaded but registers no effect {}; recovery is never blocked by it",
                        InhibitedRecoveryGate.EFFECT_ID);
            } else {
                // Per the log line below, the gate blocks recovery only while
                // inhibitedBlocksRecovery is on.
                gameplay.recovery().setGate(new InhibitedRecoveryGate(inhibited));
                Diag.LOGGER.info("Inhibited found: recovery is blocked while {} is active when inhibitedBlocksRecovery is on",
                        InhibitedRecoveryGate.EFFECT_ID);
            }
        }
    }
}
