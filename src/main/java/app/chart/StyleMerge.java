package app.chart;

/**
 * Merges the parts of a table style into the element one table cell takes. The returned key keeps, for each side
 * (kind 1 left, 2 right, 4 top, 8 bottom), four bits naming the part (its code + 1) whose border the side took, so
 * two neighbouring cells can tell whose border wins the edge they share.
 */
public final class StyleMerge {
    private StyleMerge() {
    }

    /** The part priority stored for a side in the key, or -1 for a cell that took no part. */
    public static int shiftedKey(int key, int side) {
        if (key < 0) {
            return -1;
        }
        return (key >> (Integer.numberOfTrailingZeros(side) * 4)) & 15;
    }

    /**
     * Applies one part over the result: its font and fill where the part sets them, and for each side the part's
     * outer border (on the table part's edge) or its inner vertical (64) / horizontal (128) border.
     */
    public static int combine(TableStyleElement result, TableStyleElement part, BorderFlags flags, int kind, int key) {
        int merged = key < 0 ? 0 : key;
        if (part == null) {
            return merged;
        }
        boolean font = false;
        for (int property = 12; property <= 23; property++) {
            if (part.hasBit(property)) {
                result.markSet(property);
                font = true;
            }
        }
        if (font) {
            result.style.copyFrom(part.style, null);
            if (part.getColor(0) != null) {
                TableStyleElement.StyleColor color = part.getColor(0);
                result.setColor(0, color.type, color.value, color.tint);
            }
        }
        if (part.hasBit(33) || part.hasBit(34) || part.hasBit(35)) {
            result.setFillPattern(part.getFillPattern());
            for (int index = 1; index <= 2; index++) {
                TableStyleElement.StyleColor color = part.getColor(index);
                if (color != null) {
                    result.setColor(index, color.type, color.value, color.tint);
                }
            }
            result.setFillColor(part.getFillColor());
            result.setBackground(part.getBackground());
        }
        merged = side(result, part, 1, 2, flags.left, flags.innerLeft ? 64 : 0, kind, merged);
        merged = side(result, part, 2, 3, flags.right, flags.innerRight ? 64 : 0, kind, merged);
        merged = side(result, part, 4, 4, flags.top, flags.innerTop ? 128 : 0, kind, merged);
        merged = side(result, part, 8, 5, flags.bottom, flags.innerBottom ? 128 : 0, kind, merged);
        return merged;
    }

    private static int side(TableStyleElement result, TableStyleElement part, int side, int property, boolean outer,
            int inner, int kind, int key) {
        int source = outer ? side : inner;
        if (source == 0 || !part.hasBit(propertyOf(source))) {
            return key;
        }
        result.getBorders().getAttribute(side).copyFrom(part.getBorders().getAttribute(source));
        result.markSet(property);
        int shift = Integer.numberOfTrailingZeros(side) * 4;
        return (key & ~(15 << shift)) | ((kind + 1) << shift);
    }

    /** The property a border kind marks (as BorderFormat.applyBorderStyle numbers them). */
    private static int propertyOf(int kind) {
        switch (kind) {
            case 1: return 2;
            case 2: return 3;
            case 4: return 4;
            case 8: return 5;
            case 64: return 7;
            default: return 6;
        }
    }
}
