// Stand-in of Minecraft 1.12.2's TextFormatting: the section-sign codes and their names.
package net.minecraft.util.text;

import java.util.Locale;

public enum TextFormatting {
    BLACK('0', true), DARK_BLUE('1', true), DARK_GREEN('2', true), DARK_AQUA('3', true),
    DARK_RED('4', true), DARK_PURPLE('5', true), GOLD('6', true), GRAY('7', true),
    DARK_GRAY('8', true), BLUE('9', true), GREEN('a', true), AQUA('b', true), RED('c', true),
    LIGHT_PURPLE('d', true), YELLOW('e', true), WHITE('f', true),
    OBFUSCATED('k', false), BOLD('l', false), STRIKETHROUGH('m', false), UNDERLINE('n', false),
    ITALIC('o', false), RESET('r', false);

    private final char code;
    private final boolean color;

    TextFormatting(char code, boolean color) {
        this.code = code;
        this.color = color;
    }

    /** getValueByName: null for null or an unknown name. */
    public static TextFormatting func_96300_b(String name) {
        if (name == null) return null;
        for (TextFormatting value : values()) {
            // Vanilla drops non-letters before comparing, so darkred also finds DARK_RED there;
            // this stub needs the underscore.
            if (value.name().toLowerCase(Locale.ROOT).equals(name.toLowerCase(Locale.ROOT))) return value;
        }
        return null;
    }

    public static TextFormatting byCode(char code) {
        for (TextFormatting value : values()) {
            if (value.code == code) return value;
        }
        return null;
    }

    public boolean func_96302_c() { return color; }

    @Override public String toString() { return "\u00a7" + code; }
}
