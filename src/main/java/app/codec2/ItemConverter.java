package app.codec2;

import java.util.Arrays;

/**
 * Turns a character to glyph index map into ranked items (key the character, rank the glyph
 * index), ordered by rank.
 */
public final class ItemConverter {
    private ItemConverter() {
    }

    public static RankedItem[] toRankedItems(GlyphList<Integer> map) {
        RankedItem[] items = new RankedItem[map.size];
        for (int i = 0; i < map.size; i++) {
            items[i] = new RankedItem(map.keyAt(i), map.valueAt(i));
        }
        Arrays.sort(items);
        return items;
    }
}
