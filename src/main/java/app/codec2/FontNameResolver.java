/*
 * Picks a fallback font family name from a style's header bytes, index, kind, code-page category
 * and width, or returns null when no rule applies. The checks run in a fixed order and the first
 * match returns.
 */
package app.codec2;

public final class FontNameResolver implements NameStrategy {
    @Override
    public final String resolveName(FontConfig style, FontInfo[] fonts) {
        byte[] bytes = style.header.bytes;
        if (bytes[0] != 0 && bytes[0] != 1) {
            return null;
        }
        // A header whose first byte is 1 never gets past this loop, because that byte alone makes
        // it not all zero.
        boolean allZero = true;
        for (byte value : style.header.bytes) {
            if (value != 0) {
                allZero = false;
                break;
            }
        }
        if (!allZero) {
            return "Courier New";
        }
        if (style.index == 2) {
            return style.kind != 1 ? "Wingdings" : "Symbol";
        }
        // Integer.MIN_VALUE in codePages.first selects the symbol name before the category checks.
        int category = style.codePages.first;
        if (category == Integer.MIN_VALUE) {
            return "Symbol";
        }
        if (category == 1) {
            switch (style.kind) {
                case 0:
                case 2:
                case 4:
                case 5:
                    return "Arial";
                case 1:
                    return "Times New Roman";
                case 3:
                    return "Courier New";
                default:
                    return null;
            }
        }

        // Any kind outside 0 to 5 here falls through to null.
        switch (style.kind) {
            case 0:
            case 1:
                if (style.width == 1) {
                    return "MS Mincho"; // Japanese
                }
                return "Times New Roman";

            case 2:
            case 3:
                if (style.width == 1) {
                    return "MS Gothic"; // Japanese
                }
                return "Arial";

            case 4:
                return "Bradley Hand ITC";

            case 5:
                return "Gabriola";
        }

        return null;
    }
}
