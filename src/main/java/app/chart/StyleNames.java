package app.chart;

/**
 * Ids of the built-in pivot table styles, in the order TableStyleCollection.createPivotStyle
 * builds them: 0 "None", 1 to 28 PivotStyleLight1 to 28, 29 to 56 PivotStyleMedium1 to 28, 57 to
 * 84 PivotStyleDark1 to 28. 85 stands for a style that is not built in.
 */
public class StyleNames {
    private static final String[] GROUPS = {"PivotStyleLight", "PivotStyleMedium", "PivotStyleDark"};

    /** The id of a pivot style name (case is ignored); 85 for a name that is not built in. */
    public static int idOf(String name) {
        if (name == null) {
            return 85;
        }
        if ("None".equalsIgnoreCase(name)) {
            return 0;
        }
        for (int g = 0; g < GROUPS.length; g++) {
            if (name.regionMatches(true, 0, GROUPS[g], 0, GROUPS[g].length())) {
                try {
                    int number = Integer.parseInt(name.substring(GROUPS[g].length()));
                    return number >= 1 && number <= 28 ? 28 * g + number : 85;
                } catch (NumberFormatException e) {
                    return 85;
                }
            }
        }
        return 85;
    }

    /** Whether the name is a built-in pivot style's. */
    public static boolean isBuiltInStyle(String name) {
        return idOf(name) != 85;
    }

    /** Whether the name is one of the light built-in pivot styles (PivotStyleLight1 to 28). */
    public static boolean isLightStyle(String name) {
        int id = idOf(name);
        return id >= 1 && id <= 28;
    }
}
