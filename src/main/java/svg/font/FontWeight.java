/*
 * Converts between CSS font-weight text and ints: parseWeight finds the trimmed, lowercased text
 * in weightKeywords and maps its position to a number, weightToKeyword maps back, and
 * normalizeWeight turns the marker values 399 (lighter) and 401 (bolder) into 400 and 600.
 */
package svg.font;

import app.registry.AttributeNames;
import app.text.StringUtils;

public class FontWeight {
    public static final AttributeNames weightKeywords = new AttributeNames(
            "100", "200",  "300",  "lighter", "normal",
            "400", "500",  "bolder", "600",    "bold",
            "700", "800",  "900");

    public static int parseWeight(String weightStr) {
        // Null or empty text skips the lookup and gives 400.
        if (!StringUtils.isNullOrEmpty(weightStr)) {
            // Positions with no case, such as 4 (normal) and 5 ("400"), and any text not in the
            // list fall through to 400.
            switch (weightKeywords.indexOfOrMinus(StringUtils.toLowerInvariant(StringUtils.trim(weightStr)))) {
                case 0: return 100;
                case 1: return 200;
                case 2: return 300;
                case 3: return 399;
                case 6: return 500;
                // bolder yields the marker 401 and lighter 399, values weightToKeyword recognises
                // and normalizeWeight resolves.
                case 7: return 401;
                case 8: return 600;
                case 9: return 700;
                case 10: return 700;
                case 11: return 800;
                case 12: return 900;
            }
        }
        return 400;
    }

    /**
     * Round trip from parseWeight("700") gives "bold", not "700"; 400 and any unlisted value give
     * normal.
     */
    public static String weightToKeyword(int weight) {
        switch (weight) {
            case 100: return "100";
            case 200: return "200";
            case 300: return "300";
            case 399: return "lighter";
            case 500: return "500";
            case 401: return "bolder";
            case 600: return "600";
            case 700: return "bold";
            case 800: return "800";
            case 900: return "900";
            default: return "normal";
        }
    }

    public static int normalizeWeight(int weight) {
        if (weight == 401) {
            return 600;
        }
        if (weight == 399) {
            return 400;
        }
        return weight;
    }

}
