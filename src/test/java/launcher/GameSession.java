package launcher;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test helper: a run folder with its config files, and the launcher booted on it as the start
 * command boots it.
 */
public final class GameSession {

    public final File directory;
    private Launcher launcher;

    public GameSession() {
        try {
            directory = Files.createTempDirectory("jafs-run").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a file under config/jafs before or after the boot. */
    public GameSession write(String name, String content) {
        try {
            File file = new File(directory, "config/jafs/" + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(directory, "config/jafs/" + name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replaces one line's text in a config file. */
    public GameSession edit(String name, String from, String to) {
        return write(name, read(name).replace(from, to));
    }

    /** Boots with the given start arguments; returns what the boot printed. */
    public String boot(String... args) {
        String[] all = new String[args.length + 2];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = "--dir";
        all[args.length + 1] = directory.getPath();
        launcher = new Launcher(all);
        return launcher.capture(launcher::boot);
    }

    public String run(String... lines) {
        return launcher.run(lines);
    }
}
