/*
 * Rebuilds the mod's gameplay settings and food definitions from disk on demand and reports the
 * outcome as text lines. reloadAll reads both candidates first, and nothing changes if reading
 * throws. reload then lists every problem and applies only when neither candidate has a file-level
 * failure. It applies settings before definitions, updates each online player's active foods, and
 * broadcasts the new definitions. Failures at either stage become a one-line report with applied
 * false.
 */
package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.core.Problem;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.network.JafsNetwork;
import com.veldemex.jafs.property.PropertyRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Applies {@code /jafs reload}. If either file fails at file level, nothing is
 * applied and the previous settings and definitions stay active. Otherwise
 * both are applied, every online player's active foods are updated, and the
 * definitions are sent to all players.
 */
public final class ReloadService {

    private ReloadService() {
    }

    public static final class Report {
        /** Lines for the command sender: a summary first, then every problem. */
        public final List<String> lines;
        /** {@code true} means the new files were applied. */
        public final boolean applied;

        Report(List<String> lines, boolean applied) {
            this.lines = Collections.unmodifiableList(lines);
            this.applied = applied;
        }
    }

    /** Parse both files; apply them only if neither failed at file level. */
    public static Report reloadAll() {
        GameplayConfig.Candidate settings;
        FoodDefinitionFile.Candidate foods;
        try {
            settings = GameplayConfig.read();
            foods = FoodDefinitionFile.read(PropertyRegistry.get());
        } catch (RuntimeException e) {
            // Nothing has been applied yet, so the previous state is untouched.
            Diag.LOGGER.error("reload failed while reading; the previous settings and definitions stay active", e);
            // A read failure yields a single line, so the sender sees no per-problem detail. The
            // exception's toString is embedded in the message.
            return new Report(Collections.singletonList("JAFS reload failed while reading ("
                    + e + "); the previous settings and definitions stay active"), false);
        }
        // This is caught apart from reading because by now GameplayConfig.apply may have run. A
        // report with applied false can therefore follow a state change.
        try {
            return reload(settings, foods);
        } catch (RuntimeException e) {
            Diag.LOGGER.error("reload failed while applying; the new settings and definitions may be partly applied", e);
            return new Report(Collections.singletonList("JAFS reload failed while applying ("
                    + e + "); run it again after fixing the cause"), false);
        }
    }

    private static Report reload(GameplayConfig.Candidate settings, FoodDefinitionFile.Candidate foods) {
        List<String> lines = new ArrayList<String>();
        // For example, a readable jafs.cfg with an unreadable foods.json gives false, so neither
        // file is applied, even though the settings alone were fine.
        boolean applied = !settings.fileLevelFailure() && !foods.report.fileLevelFailure;
        String summary = "JAFS reload: " + settings.summary() + "; " + foods.report.summary();
        if (!applied) {
            summary = "JAFS reload not applied: " + settings.summary() + "; "
                    + foods.report.summary() + "; the previous settings and definitions stay active";
        }
        lines.add(summary);
        // Problems are listed even when nothing is applied: jafs.cfg malformed entries first, then
        // settings problems, then foods.json problems, all after the summary.
        for (String problem : settings.malformed) {
            lines.add("JAFS reload jafs.cfg: " + problem);
        }
        for (String problem : settings.settings.problems()) {
            lines.add("JAFS reload jafs.cfg: " + problem);
        }
        for (Problem problem : foods.report.problems) {
            lines.add("JAFS reload foods.json: " + problem);
        }
        if (!applied) {
            Diag.LOGGER.warn("reload not applied: settings {}, definitions {}",
                    settings.fileLevelFailure() ? "unreadable" : "ok",
                    foods.report.fileLevelFailure ? "unreadable" : "ok");
            return new Report(lines, false);
        }

        // Settings go first, so an exception inside FoodDefinitionFile.apply leaves the new
        // settings active with the old definitions.
        GameplayConfig.apply(settings);
        FoodDefinitionFile.apply(foods);

        int players = 0;
        int changes = 0;
        // With no server instance, the per-player update is skipped, but the definitions broadcast
        // below still runs.
        if (FMLCommonHandler.instance().getMinecraftServerInstance() != null) {
            ActiveFoodService service = JafsGameplay.get().service();
            for (EntityPlayerMP player : FMLCommonHandler.instance().getMinecraftServerInstance()
                    .func_184103_al().func_181057_v()) {
                players++;
                // current() is read after the apply calls above. changes is the sum of each
                // player's reported count, so 3 players with 1, 0 and 2 changes log 3 over 3.
                changes += service.applyReloadChanges(player, FoodDefinitionFile.current());
            }
        }
        JafsNetwork.sendDefinitionsToAll(FoodDefinitionFile.current(), PropertyRegistry.get().all());
        Diag.event("reload: applied; {} active food change(s) over {} player(s); sent definitions={} revision={} to all players",
                changes, players, FoodDefinitionFile.current().size(), FoodDefinitionFile.current().revision());
        return new Report(lines, true);
    }
}
