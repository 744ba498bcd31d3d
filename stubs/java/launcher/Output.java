// Part of the host stand-in: where everything a player, the operator or the log would see is
// printed, one line each.
package launcher;

import java.io.PrintStream;

public final class Output {
    private static volatile PrintStream out = System.out;

    private Output() {}

    public static void use(PrintStream stream) { out = stream; }

    public static PrintStream stream() { return out; }

    public static void line(String text) {
        out.println(text);
        out.flush();
    }
}
