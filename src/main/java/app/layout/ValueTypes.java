/*
 * Maps a keyword to a fixed code through its position in KEYWORDS. Only indices 21 to 33, except
 * 29, have codes; every other name, and a name not in the table, gives 12.
 */
package app.layout;

import app.codec2.NameTable;

public final class ValueTypes
{
    public static final NameTable KEYWORDS;

    public static int toEnumIndex(final String text) {
        switch (ValueTypes.KEYWORDS.indexOf(text)) {
            // E.g. "avoid-overlap" at 21 gives 1, "bottom" at 22 gives 7 and "top" at 31 gives 3,
            // while "outside" at 29 falls to the default 12.
            case 21: {
                return 1;
            }
            case 33: {
                return 4;
            }
            case 31: {
                return 3;
            }
            case 25: {
                return 2;
            }
            case 32: {
                return 10;
            }
            case 28: {
                return 13;
            }
            case 23: {
                return 8;
            }
            case 22: {
                return 7;
            }
            case 27: {
                return 9;
            }
            case 30: {
                return 5;
            }
            case 26: {
                return 11;
            }
            case 24: {
                return 6;
            }
            default: {
                return 12;
            }
        }
    }

    static {
        // The switch tests positions, so inserting or removing a name before "top-right" changes
        // what toEnumIndex returns.
        KEYWORDS = new NameTable("near-axis", "near-axis-other-side", "outside-end", "outside-start", "end", "start", "none", "percentage", "value", "value-and-percentage", "cell-range", "constant", "error-margin", "standard-deviation", "standard-error", "variance", "b-spline", "cubic-spline", "side-by-side", "stagger-even", "stagger-odd", "avoid-overlap", "bottom", "bottom-left", "bottom-right", "center", "inside", "left", "near-origin", "outside", "right", "top", "top-left", "top-right", "exponential", "linear", "logarithmic", "power", "columns", "rows", "cone", "cuboid", "cylinder", "pyramid", "square", "diamond", "arrow-down", "arrow-up", "arrow-right", "arrow-left", "bow-tie", "hourglass", "circle", "star", "x", "plus", "asterisk", "horizontal-bar", "vertical-bar", "automatic", "named-symbol", "image", "at-labels", "at-axis", "at-labels-and-axis", "ignore", "leave-gap", "use-zero");
    }
}
