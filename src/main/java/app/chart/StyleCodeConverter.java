package app.chart;

/**
 * Codes of the built-in table styles, in the order TableStyleCollection.createTableStyle builds
 * them: 1 to 21 TableStyleLight1 to 21, 22 to 49 TableStyleMedium1 to 28, 50 to 60
 * TableStyleDark1 to 11. 0 stands for no style and 61 for a style that is not built in.
 */
public class StyleCodeConverter {
    private static final String[] GROUPS = {"TableStyleLight", "TableStyleMedium", "TableStyleDark"};
    private static final int[] FIRST = {1, 22, 50};
    private static final int[] COUNT = {21, 28, 11};

    /** The code of a style name (case is ignored): 0 for no name, 61 for a name not built in. */
    public static int toCode(String name) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        for (int g = 0; g < GROUPS.length; g++) {
            if (name.regionMatches(true, 0, GROUPS[g], 0, GROUPS[g].length())) {
                try {
                    int number = Integer.parseInt(name.substring(GROUPS[g].length()));
                    if (number >= 1 && number <= COUNT[g]) {
                        return FIRST[g] + number - 1;
                    }
                } catch (NumberFormatException e) {
                    // not a built-in name
                }
                return 61;
            }
        }
        return 61;
    }

    public static int encodeCode(String name) {
        return toCode(name);
    }

    /** The built-in style name of a code; null for 0 and for codes that name no built-in style. */
    public static String toName(int code) {
        for (int g = 0; g < GROUPS.length; g++) {
            if (code >= FIRST[g] && code < FIRST[g] + COUNT[g]) {
                return GROUPS[g] + (code - FIRST[g] + 1);
            }
        }
        return null;
    }

    public static String decodeCode(int code) {
        return toName(code);
    }
}
