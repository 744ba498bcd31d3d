/*
 * Serves the op-only /jafs command, which parses the first argument case-insensitively and sends
 * each subcommand to a gameplay, reload or report service. Every reply line goes both to the
 * sender's chat and to the log through one helper. The inspect path builds four text lines from
 * the player's food-state capability, the current gameplay settings and the runtime's recovery,
 * bonus and ticker views. The report path calls the report writer and turns its result, or its
 * IOException, into a single reply line.
 */
package com.veldemex.jafs.command;

import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.config.GameplaySettings;
import com.veldemex.jafs.core.DisplayFormat;
import com.veldemex.jafs.core.FoodSlot;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.gameplay.ActiveFoodService;
import com.veldemex.jafs.gameplay.HungerPin;
import com.veldemex.jafs.gameplay.JafsGameplay;
import com.veldemex.jafs.gameplay.ReloadService;
import com.veldemex.jafs.property.PropertyRegistry;
import com.veldemex.jafs.state.FoodStateCapability;
import com.veldemex.jafs.state.IFoodState;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

/**
 * /jafs — single command root. {@code inspect [player]} dumps a player's
 * food state; {@code reload} runs the reload service; {@code clear <player>}
 * removes every active food slot; {@code report} writes the food report CSV.
 * Every reply is also logged.
 */
public final class JafsCommand extends CommandBase {

    /**
     * Thrown as the usage message for an empty argument list, an unknown subcommand, or clear with
     * no player.
     */
    private static final String USAGE = "/jafs inspect [player] | reload | clear <player> | report";

    @Override
    public String func_71517_b() {
        return "jafs";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return USAGE;
    }

    @Override
    public int func_82362_a() {
        return 2; // op permission
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            // With one argument the candidates are the four subcommand words; with two, only
            // inspect and clear take a player, so only they get the server's list.
            return func_71530_a(args, new String[]{"inspect", "reload", "clear", "report"});
        }
        // equalsIgnoreCase matches the lower-casing in execution, so completion and execution
        // accept the same spellings.
        if (args.length == 2 && ("inspect".equalsIgnoreCase(args[0]) || "clear".equalsIgnoreCase(args[0]))) {
            return func_71530_a(args, server.func_71213_z());
        }
        return Collections.emptyList();
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            throw new WrongUsageException(USAGE);
        }
        // Locale.ROOT keeps the match independent of the default locale; under a Turkish locale
        // "INSPECT" would lower-case to a dotless i and fail.
        String subcommand = args[0].toLowerCase(Locale.ROOT);
        if ("inspect".equals(subcommand)) {
            // Without a player argument the sender inspects itself.
            EntityPlayerMP player = args.length >= 2 ? func_184888_a(server, sender, args[1]) : func_71521_c(sender);
            for (String line : describe(player)) {
                reply(sender, line);
            }
        } else if ("clear".equals(subcommand)) {
            // Unlike inspect, clear has no self default, so a missing player is a usage error.
            if (args.length < 2) {
                throw new WrongUsageException(USAGE);
            }
            EntityPlayerMP player = func_184888_a(server, sender, args[1]);
            // The count returned by clearAll is echoed back; the literal "command" is passed along
            // with the player.
            int removed = JafsGameplay.get().service().clearAll(player, "command");
            reply(sender, "JAFS clear player=" + player.func_70005_c_() + " cleared=" + removed);
        } else if ("reload".equals(subcommand)) {
            for (String line : ReloadService.reloadAll().lines) {
                reply(sender, line);
            }
        } else if ("report".equals(subcommand)) {
            // Only IOException is caught and turned into a chat reply; any other exception from
            // the writer propagates out of the command.
            try {
                FoodReportWriter.Result result = FoodReportWriter.write();
                // The skipped suffix appears only when items failed during the sweep, e.g. two
                // failures give "; skipped 2 item(s): a, b".
                reply(sender, "JAFS report written to " + result.file.getPath()
                    + ": listed " + result.counts.listed
                    + ", configured " + result.counts.configured
                    + ", unconfigured " + result.counts.unconfigured
                    + (result.skipped.isEmpty() ? "" : "; skipped " + result.skipped.size()
                        + " item(s): " + String.join(", ", result.skipped)));
            } catch (IOException e) {
                reply(sender, "JAFS report not written: " + e);
            }
        } else {
            throw new WrongUsageException(USAGE);
        }
    }

    /**
     * The four {@code /jafs inspect} lines: food level and health, active
     * food slots, resolved bonuses, and recovery/depletion rates.
     */
    static List<String> describe(EntityPlayerMP player) {
        // Settings are read once, so all four lines reflect one configuration snapshot.
        GameplaySettings settings = GameplayConfig.current();
        IFoodState state = FoodStateCapability.get(player);
        String foodText;
        // A missing capability still produces all four lines, with "state=missing" in the second.
        if (state == null) {
            foodText = "state=missing";
        } else if (state.slots().isEmpty()) {
            foodText = "foods=none";
        } else {
            StringBuilder foods = new StringBuilder("foods=");
            // Each slot becomes "id remaining/full" ending in ";", or in " eligible;" when the
            // service counts it eligible.
            for (FoodSlot slot : state.slots()) {
                foods.append(slot.definitionId())
                    .append(' ').append(DisplayFormat.durationTicks(slot.remainingTicks()))
                    .append('/').append(DisplayFormat.durationTicks(slot.fullTicks()))
                    .append(ActiveFoodService.isEligible(slot) ? " eligible;" : ";");
            }
            foodText = foods.toString();
        }
        JafsGameplay runtime = JafsGameplay.get();
        String propertyText = runtime.recovery().describe(player);
        StringBuilder bonusText = new StringBuilder("bonuses=");
        List<String> bonuses = runtime.bonuses().describe(player);
        bonusText.append(bonuses.isEmpty() ? "none" : String.join("; ", bonuses));
        // Effective recovery comes from the property registry applied to the configured base
        // percent; depletion comes from the ticker, so both can differ from the settings shown
        // beside them.
        double recovery = PropertyRegistry.get().rates()
            .recoveryRatePercentPerSecond(player, settings.baseRecoveryRatePercent());
        double depletion = runtime.ticker().effectiveRate(player);
        // Each line repeats the player name so logged lines from different inspections stay
        // distinguishable; the pinned constant is shown next to the actual food level for
        // comparison.
        return Arrays.asList(
            "JAFS inspect player=" + player.func_70005_c_()
                + " foodLevel=" + player.func_71024_bL().func_75116_a()
                + " pinned=" + HungerPin.PINNED_FOOD_LEVEL
                + " health=" + fmt(player.func_110143_aJ()) + "/" + fmt(player.func_110138_aP()),
            "JAFS inspect player=" + player.func_70005_c_() + " " + foodText
                + " limit=" + settings.activeFoodLimit() + " threshold=" + settings.eligibilityThresholdPercent() + "%",
            "JAFS inspect player=" + player.func_70005_c_() + " " + bonusText,
            "JAFS inspect player=" + player.func_70005_c_() + " " + propertyText
                + " baseRate=" + settings.baseRecoveryRatePercent() + "%/s"
                + " effectiveRecoveryRate=" + fmt((float) recovery) + "%/s"
                + " delay=" + settings.recoveryDelaySeconds() + "s"
                + " depletionRate=" + settings.depletionRate()
                + " effectiveDepletionRate=" + fmt((float) depletion)
                + " diagnostics=" + settings.diagnosticMode());
    }

    /**
     * One decimal place with Locale.ROOT keeps a '.' separator, e.g. 19.96f prints "20.0".
     */
    private static String fmt(float value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /** Chat line for the sender, also written to the log. */
    private static void reply(ICommandSender sender, String line) {
        sender.func_145747_a(new TextComponentString(line));
        Diag.LOGGER.info(line);
    }
}
