/*
 * Converts between keyword strings and small int codes for horizontal alignment, vertical
 * alignment, restart/continue and line-height rules. Every parser looks its string up in the one
 * shared NameTable and switches on the position. Formatters go the other way and return "" for
 * codes they do not know. Codes are shared across directions: horizontal uses 0 left/start, 1
 * center, 2 right/end; line height uses 0 at least, 1 exact, 2 auto.
 */
package app.layout;

import app.codec2.NameTable;

public final class TextAlignmentMapper {
    /**
     * Positions are fixed by the parsers: 0 to 4 for horizontal alignment, 6 to 8 for line height,
     * 9 and 10 for break type. No parser here matches "auto" (5), "top" (11) or "bottom" (12).
     */
    public static final NameTable alignmentNames = new NameTable("left", "start", "center", "right", "end", "auto", "exact", "atLeast", "at-least", "continue", "restart", "top", "bottom");

    public static int parseHorizontalAlign(String value, ParseState state) {
        int alignment;
        // "start" and "end" call ensureMinimumLevel and then fall through to the codes for "left"
        // and "right": "end" gives 2. Unknown text gives 0, the same as "left".
        switch (alignmentNames.indexOf(value)) {
            case 1:
                state.ensureMinimumLevel();
            case 0:
                alignment = 0;
                break;
            case 2:
                alignment = 1;
                break;
            case 4:
                state.ensureMinimumLevel();
            case 3:
                alignment = 2;
                break;
            default:
                alignment = 0;
                break;
        }
        return alignment;
    }

    public static String formatHorizontalAlign(int alignment, boolean useStartEnd, int mode) {
        boolean logical;
        // Logical names are used only when useStartEnd is set and mode is 2: (2, true, 2) gives
        // "end", but (2, true, 1) gives "right".
        if (useStartEnd && mode == 2) {
            logical = true;
        } else {
            logical = false;
        }
        switch (alignment) {
            case 1:
                return "center";
            case 2:
                return logical ? "end" : "right";
            case 0:
                return logical ? "start" : "left";
            default:
                return "";
        }
    }

    public static int parseBreakType(String value) {
        int breakType;
        // "continue" gives 2 and "restart" gives 1; anything else gives 0.
        switch (alignmentNames.indexOf(value)) {
            case 9:
                breakType = 2;
                break;
            case 10:
                breakType = 1;
                break;
            default:
                breakType = 0;
                break;
        }
        return breakType;
    }

    public static int parseLineHeightType(String value) {
        int lineHeightType;
        // "exact" gives 1 and either spelling of at least gives 0. Anything else, including "auto"
        // and unknown text, gives 2.
        switch (alignmentNames.indexOf(value)) {
            case 6:
                lineHeightType = 1;
                break;
            case 7:
            case 8:
                lineHeightType = 0;
                break;
            default:
                lineHeightType = 2;
                break;
        }
        return lineHeightType;
    }

    public static String formatBreakType(int breakType) {
        // Codes 0 and 3 both give "", so formatting code 0 does not produce text that parses back
        // to 0.
        switch (breakType) {
            case 1:
                return "restart";
            case 2:
                return "continue";
            case 3:
            default:
                return "";
        }
    }

    public static String formatVerticalAlign(int alignment) {
        // 0, 1 and 2 map to top, center and bottom; no parser in this class reads these back.
        switch (alignment) {
            case 0:
                return "top";
            case 1:
                return "center";
            case 2:
                return "bottom";
            default:
                return "";
        }
    }

    public static String formatLineHeight(int lineHeightType, boolean camelCase) {
        String name;
        // camelCase picks "atLeast" over "at-least"; parseLineHeightType maps both back to 0.
        switch (lineHeightType) {
            case 0:
                name = camelCase ? "atLeast" : "at-least";
                break;
            case 1:
                name = "exact";
                break;
            case 2:
                name = "auto";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }
}
