// Stand-in of Minecraft 1.12.2's CommandHandler: runs a typed line as the sender, with vanilla's
// permission check and error messages, and completes a partly typed line.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandHandler {
    private final Map<String, ICommand> commands = new TreeMap<String, ICommand>();
    private final MinecraftServer server;

    public CommandHandler(MinecraftServer server) { this.server = server; }

    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        return command;
    }

    /** executeCommand: 1 when the command ran, 0 when it failed. */
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        String line = rawCommand.trim();
        if (line.startsWith("/")) line = line.substring(1);
        String[] words = line.split(" +", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        ICommand command = commands.get(words[0]);
        if (command == null) {
            fail(sender, new TextComponentTranslation("commands.generic.notFound"));
            return 0;
        }
        if (!command.func_184882_a(server, sender)) {
            fail(sender, new TextComponentTranslation("commands.generic.permission"));
            return 0;
        }
        try {
            command.func_184881_a(server, sender, args);
            // Counts one success; vanilla runs the command once for each player an @a-style
            // selector names and returns how many runs succeeded.
            return 1;
        } catch (WrongUsageException e) {
            fail(sender, new TextComponentTranslation("commands.generic.usage",
                new TextComponentTranslation(e.getMessage(), e.func_74844_a())));
        } catch (CommandException e) {
            fail(sender, new TextComponentTranslation(e.getMessage(), e.func_74844_a()));
        } catch (RuntimeException e) {
            fail(sender, new TextComponentTranslation("commands.generic.exception"));
            server.logError("Couldn't process command: " + rawCommand, e);
        }
        return 0;
    }

    /** getTabCompletions: command names for the first word, else the command's own completions. */
    public List<String> func_180524_a(ICommandSender sender, String input) {
        String line = input.startsWith("/") ? input.substring(1) : input;
        String[] words = line.split(" ", -1);
        if (words.length == 1) {
            List<String> names = new ArrayList<String>();
            for (Map.Entry<String, ICommand> entry : commands.entrySet()) {
                // The prefix match is case-sensitive here; vanilla matches command names without
                // regard to case.
                if (entry.getKey().startsWith(words[0]) && entry.getValue().func_184882_a(server, sender)) names.add(entry.getKey());
            }
            return names;
        }
        ICommand command = commands.get(words[0]);
        if (command == null || !command.func_184882_a(server, sender)) return Collections.emptyList();
        return command.func_184883_a(server, sender, Arrays.copyOfRange(words, 1, words.length), null);
    }

    /**
     * Vanilla shows these failure messages in red; no style is set here.
     */
    private static void fail(ICommandSender sender, TextComponentTranslation message) {
        sender.func_145747_a(message);
    }
}
