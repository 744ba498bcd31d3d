// Stand-in of Minecraft 1.12.2's ITextComponent: text a player reads.
package net.minecraft.util.text;

public interface ITextComponent {
    /** getUnformattedText: the text as the player reads it. */
    String func_150260_c();
}
