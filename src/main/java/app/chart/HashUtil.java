package app.chart;

/**
 * Text conversions of values written to and read from package parts.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /** The number in invariant decimal digits. */
    public static String toText(long value) {
        return Long.toString(value);
    }

    /** The lookup key of a name, e.g. a theme colour name ("lt1"). */
    public static int hashKey(String name) {
        return name.hashCode();
    }

    /** An xsd:int attribute value. */
    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    /** An xsd:boolean attribute value: "1" or "true". */
    public static boolean parseBoolean(String text) {
        String value = text.trim();
        return "1".equals(value) || "true".equals(value);
    }

    /**
     * The relationships part of a package part: the part's folder, then "_rels/", the part's own
     * name and ".rels" ("xl/vbaProject.bin" gives "xl/_rels/vbaProject.bin.rels").
     */
    public static String normalizePath(String partName) {
        int slash = partName.lastIndexOf('/');
        return partName.substring(0, slash + 1) + "_rels/" + partName.substring(slash + 1) + ".rels";
    }

    /** The decimal text of a number used as a key or id (an object id, an author index). */
    public static String hashOf(int value) {
        return Integer.toString(value);
    }

    public static String formatId(int value) {
        return hashOf(value);
    }

    public static String countToString(int count) {
        return hashOf(count);
    }

    /** Whether text starts or ends with white space, which only xml:space="preserve" keeps. */
    public static boolean needsSpacePreserve(String text) {
        return text.length() != 0
                && (Character.isWhitespace(text.charAt(0)) || Character.isWhitespace(text.charAt(text.length() - 1)));
    }

    /** The horizontal alignment name of a cell format's alignment code (null for an unknown code). */
    public static String toHorizontalName(int code) {
        switch (code) {
            case 1: return "center";
            case 2: return "centerContinuous";
            case 3: return "distributed";
            case 4: return "fill";
            case 5: return "general";
            case 6: return "justify";
            case 7: return "left";
            case 8: return "right";
            default: return null;
        }
    }

    /** The vertical alignment name of a cell format's alignment code (null for an unknown code). */
    public static String toVerticalName(int code) {
        switch (code) {
            case 0: return "bottom";
            case 1: return "center";
            case 3: return "distributed";
            case 6: return "justify";
            case 9: return "top";
            default: return null;
        }
    }

    /** An integer key as the decimal number comparisons convert it through. */
    public static java.math.BigDecimal fromIntKey(int value) {
        return java.math.BigDecimal.valueOf(value);
    }

    public static java.math.BigDecimal fromLongKey(long value) {
        return java.math.BigDecimal.valueOf(value);
    }

    public static double toDouble(java.math.BigDecimal value) {
        return value.doubleValue();
    }

    /**
     * A relationship target resolved against the folder of its source part: "../" steps up, "./"
     * stays, a target starting with '/' is already a part name. The result (element 0) has a
     * leading '/' when absolute is set, else none (a zip entry name).
     */
    public static String[] resolvePart(String folder, String target, boolean absolute) {
        java.util.ArrayList<String> parts = new java.util.ArrayList<>();
        String rest = target;
        if (!target.startsWith("/")) {
            for (String seg : folder.split("/")) {
                if (!seg.isEmpty()) {
                    parts.add(seg);
                }
            }
        }
        for (String seg : rest.split("/")) {
            if (seg.isEmpty() || seg.equals(".")) {
                continue;
            }
            if (seg.equals("..")) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else {
                parts.add(seg);
            }
        }
        String path = String.join("/", parts);
        return new String[] { absolute ? "/" + path : path };
    }

    /** The number of whole spacing steps a range takes, rounded up; 0 for an empty range or spacing. */
    public static int computeSteps(double range, double spacing) {
        if (range <= 0.0 || spacing <= 0.0) {
            return 0;
        }
        return (int) Math.ceil(range / spacing);
    }
}
