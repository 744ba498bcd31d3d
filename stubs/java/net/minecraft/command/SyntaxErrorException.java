// Stand-in of Minecraft 1.12.2's SyntaxErrorException.
package net.minecraft.command;

public class SyntaxErrorException extends CommandException {
    public SyntaxErrorException(String message, Object... objects) { super(message, objects); }
}
