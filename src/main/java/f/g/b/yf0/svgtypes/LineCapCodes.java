/*
 * Maps stroke-linecap keywords to integer codes, round to 1 and square to 2, with butt, null and
 * unmatched text all at 0; lineCapName reverses the mapping and prints any other code as "butt".
 */
package f.g.b.yf0.svgtypes;

import app.registry.AttributeNames;
import app.text.StringUtils;

public class LineCapCodes {
    public static final AttributeNames capNames;

    public static int parseLineCap(String linecapText) {
        int int32;
        if (linecapText == null) {
            return 0;
        }
        // Input is trimmed and lowercased first, so " Round " gives 1.
        switch (capNames.indexOf(StringUtils.toLower(StringUtils.trim(linecapText)))) {
            case 0:
                int32 = 1;
                break;
            case 1:
                int32 = 2;
                break;
            default:
                int32 = 0;
                break;
        }
        return int32;
    }

    public static String lineCapName(int cap) {
        switch (cap) {
            case 1:
                return "round";
            case 2:
                return "square";
            default:
                return "butt";
        }
    }

    static {
        // Only round and square have entries; "butt" falls through to code 0.
        String[] strArr = new String[2];
        strArr[0] = "round";
        strArr[1] = "square";
        capNames = new AttributeNames(strArr);
    }
}
