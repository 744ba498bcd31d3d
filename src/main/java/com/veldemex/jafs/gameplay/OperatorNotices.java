package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.diagnostic.Diag;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;

/**
 * Operator-facing login messages for load problems in foods.json or
 * jafs.cfg and for the coexistence notice. Only operators receive them.
 */
public final class OperatorNotices {

    private CoexistenceNotice coexistence = CoexistenceNotice.NONE;

    /** {@code null} restores the empty notice. */
    public void setCoexistenceNotice(CoexistenceNotice notice) {
        coexistence = notice == null ? CoexistenceNotice.NONE : notice;
    }

    public CoexistenceNotice coexistenceNotice() {
        return coexistence;
    }

    /**
     * The login lines, in order: definition problems, config problems,
     * coexistence line. Empty when there is nothing to report.
     */
    public static List<String> lines(int rejectedOrDisabled, int definitionProblems, boolean fileUnreadable,
                                     int configProblems, String coexistenceLine) {
        List<String> lines = new ArrayList<String>();
        // An unreadable file replaces the count line; counts are not reported then.
        if (fileUnreadable) {
            lines.add("JAFS: foods.json could not be read; no definitions are loaded. "
                    + "See the log, fix the file, then run /jafs reload.");
        } else if (rejectedOrDisabled > 0 || definitionProblems > 0) {
            lines.add("JAFS: " + rejectedOrDisabled + " definition(s) failed to load, "
                    + definitionProblems + " problem(s) in foods.json. "
                    + "See the log, fix the file, then run /jafs reload.");
        }
        if (configProblems > 0) {
            lines.add("JAFS: " + configProblems + " value(s) in jafs.cfg fell back to defaults. "
                    + "See the log, fix the file, then run /jafs reload.");
        }
        // A null line adds nothing; the empty notice still goes through coexistence.loginLine().
        if (coexistenceLine != null) {
            lines.add(coexistenceLine);
        }
        return lines;
    }

    /** Send the lines to an operator; non-ops see nothing. */
    public void onLogin(EntityPlayerMP player) {
        // The server is checked first because isOperator dereferences it.
        if (player.func_184102_h() == null || !isOperator(player)) {
            return;
        }
        FoodDefinitionFile.LoadReport report = FoodDefinitionFile.lastReport();
        List<String> lines = lines(report.rejected + report.disabled, report.problems.size(),
                report.fileLevelFailure, GameplayConfig.current().problems().size(),
                coexistence.loginLine());
        for (String line : lines) {
            player.func_145747_a(new TextComponentString(line));
        }
        // The log entry is written only when at least one line was sent.
        if (!lines.isEmpty()) {
            Diag.event("operator notices for {}: {} line(s)", player.func_70005_c_(), lines.size());
        }
    }

    /**
     * The owner of a single-player server counts as operator; otherwise the
     * player must be allowed to send commands.
     */
    private static boolean isOperator(EntityPlayerMP player) {
        if (player.func_184102_h().func_71264_H()
                && player.func_70005_c_().equalsIgnoreCase(player.func_184102_h().func_71214_G())) {
            return true;
        }
        return player.func_184102_h().func_184103_al().func_152596_g(player.func_146103_bH());
    }
}
