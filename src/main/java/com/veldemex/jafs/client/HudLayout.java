package com.veldemex.jafs.client;

import java.util.Locale;

/**
 * Pure geometry for the status block - where the eaten-food column sits, given the screen,
 * the size of the block, and the player's anchor and offset preferences. No Minecraft state:
 * every input is a number.
 *
 * <p>Coordinates are in GUI-scaled pixels. The position is the anchor coordinate plus the
 * player's offset, clamped so the block (plus a small margin) stays on screen.
 */
public final class HudLayout {

    private HudLayout() {}

    /** An enum value with the lowercase name used for it in the config. */
    public interface Named {
        String configName();
    }

    /**
     * Looks {@code text} up by {@link Named#configName}: trimmed, case-insensitive, and null
     * when it matches nothing.
     */
    private static Named find(Named[] values, String text) {
        if (text == null) {
            return null;
        }
        // Trimmed and lowercased with Locale.ROOT, so "  Top-Left " parses to TOP_LEFT whatever
        // the default locale. All config names are lowercase, so a plain equals is enough.
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        for (Named value : values) {
            if (value.configName().equals(wanted)) {
                return value;
            }
        }
        return null;
    }

    private static String[] namesOf(Named[] values) {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].configName();
        }
        return names;
    }

    /**
     * Where the block hangs. The above-hotbar anchors align with the hotbar's edges; the others
     * sit at the screen edges, the middle ones centred vertically.
     */
    public enum Anchor implements Named {
        ABOVE_HOTBAR_LEFT("above-hotbar-left"),
        ABOVE_HOTBAR_RIGHT("above-hotbar-right"),
        TOP_LEFT("top-left"),
        TOP_RIGHT("top-right"),
        MIDDLE_LEFT("middle-left"),
        MIDDLE_RIGHT("middle-right"),
        BOTTOM_LEFT("bottom-left"),
        BOTTOM_RIGHT("bottom-right");

        public final String name;

        Anchor(String name) {
            this.name = name;
        }

        @Override
        public String configName() {
            return name;
        }

        public static Anchor parse(String text) {
            // The cast holds because find only returns members of the array it is given.
            return (Anchor) find(values(), text);
        }

        public static String[] names() {
            return namesOf(values());
        }
    }

    /** The direction entries grow in - i.e. where slot 0 sits. */
    public enum Growth implements Named {
        LEFT_TO_RIGHT("left-to-right", true),
        RIGHT_TO_LEFT("right-to-left", true),
        TOP_TO_BOTTOM("top-to-bottom", false),
        BOTTOM_TO_TOP("bottom-to-top", false);

        public final String name;
        public final boolean horizontal;

        Growth(String name, boolean horizontal) {
            this.name = name;
            this.horizontal = horizontal;
        }

        @Override
        public String configName() {
            return name;
        }

        /** Whether slot 0 sits at the far end - e.g. right-to-left puts it rightmost. */
        public boolean reversed() {
            return this == RIGHT_TO_LEFT || this == BOTTOM_TO_TOP;
        }

        public static Growth parse(String text) {
            return (Growth) find(values(), text);
        }

        public static String[] names() {
            return namesOf(values());
        }
    }

    /** Minimum distance between the block and the screen edge. */
    static final int MARGIN = 2;
    /** Gap between adjacent entries along the growth axis. */
    public static final int GAP = 4;
    /** Half the width of the vanilla hotbar. */
    static final int HOTBAR_HALF_WIDTH = 91;

    public static int blockWidth(Growth growth, int count, int entryWidth) {
        // Example: 3 horizontal entries 24 wide give 3*24 + 2*4 = 80. Count must be at least 1,
        // because a count of 0 yields -GAP.
        return growth.horizontal ? count * entryWidth + (count - 1) * GAP : entryWidth;
    }

    public static int blockHeight(Growth growth, int count, int entryHeight) {
        // `entryHeight` is the whole entry, icon plus text below it.
        return growth.horizontal ? entryHeight : count * entryHeight + (count - 1) * GAP;
    }

    /** The offset along the growth axis of entry `index` of `count`, for a uniform `size`. */
    public static int slotOffset(Growth growth, int index, int count, int size) {
        // Example: right-to-left with count 3 puts index 0 in slot 2, at 2 * (size + 4).
        int slot = growth.reversed() ? count - 1 - index : index;
        return slot * (size + GAP);
    }

    /** The block's left edge in GUI pixels - clamped on screen. */
    public static int x(Anchor anchor, int screenWidth, int blockWidth, int offsetX) {
        int base;
        switch (anchor) {
            case ABOVE_HOTBAR_LEFT:
                // The hotbar spans 91 pixels each side of the centre. On a screen 320 wide the
                // block's left edge lands at 160 - 91 = 69.
                base = screenWidth / 2 - HOTBAR_HALF_WIDTH;
                break;
            case ABOVE_HOTBAR_RIGHT:
                // Subtracting the block width lines the block's right edge up with the hotbar's
                // right edge.
                base = screenWidth / 2 + HOTBAR_HALF_WIDTH - blockWidth;
                break;
            case TOP_LEFT:
            case MIDDLE_LEFT:
            case BOTTOM_LEFT:
                base = MARGIN;
                break;
            default:
                base = screenWidth - MARGIN - blockWidth;
                break;
        }
        return keepOnScreen(base + offsetX, screenWidth, blockWidth);
    }

    /**
     * The block's top edge in GUI pixels - clamped on screen. {@code leftHeight} is the height
     * already taken above the hotbar; the above-hotbar anchors sit on top of it.
     */
    public static int y(Anchor anchor, int screenHeight, int blockHeight, int leftHeight, int offsetY) {
        int base;
        switch (anchor) {
            case ABOVE_HOTBAR_LEFT:
            case ABOVE_HOTBAR_RIGHT:
                // The block sits above everything already stacked over the hotbar (leftHeight),
                // with MARGIN between them.
                base = screenHeight - leftHeight - MARGIN - blockHeight;
                break;
            case TOP_LEFT:
            case TOP_RIGHT:
                base = MARGIN;
                break;
            case MIDDLE_LEFT:
            case MIDDLE_RIGHT:
                // Integer division rounds an odd leftover down by half a pixel.
                base = (screenHeight - blockHeight) / 2;
                break;
            default:
                base = screenHeight - MARGIN - blockHeight;
                break;
        }
        return keepOnScreen(base + offsetY, screenHeight, blockHeight);
    }

    /**
     * Where content of width `entryWidth` sits inside its cell of width `cellWidth`, centred
     * and never left of the cell.
     */
    public static int centered(int cellWidth, int entryWidth) {
        // An odd leftover rounds left. Content wider than the cell is pinned at 0 rather than
        // overhanging on the left.
        return Math.max(0, (cellWidth - entryWidth) / 2);
    }

    /** `position` clamped so a block of `blockSize` keeps {@link #MARGIN} from the screen edge. */
    static int keepOnScreen(int position, int screenSize, int blockSize) {
        int max = screenSize - MARGIN - blockSize;
        // Min is applied before max, so a block larger than the screen minus both margins is
        // pinned at MARGIN. Example: screen 100, block 120 gives max -22, and the result is 2.
        return Math.max(MARGIN, Math.min(position, max));
    }
}
