/*
 * Converts preserveAspectRatio alignment keywords to integer codes and back: parseAlign trims and
 * lowercases the text, finds its index in alignNames and maps that index to a code, while
 * alignName turns a code into the camel-case keyword.
 */
package f.g.b.yf0.svgtypes;

import app.registry.AttributeNames;
import app.text.StringUtils;

public class AspectAlign {
    public static final AttributeNames alignNames;

    public AspectAlign() {
    }

    public static int parseAlign(String alignText) {
        if (StringUtils.isNullOrEmpty(alignText)) {
            // Null or empty text gives code 5, the same code that "xmidymid" and any unmatched
            // text produce.
            return 5;
        }
        switch (alignNames.indexOf(StringUtils.toLower(StringUtils.trim(alignText)))) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            // Index 5 is "xmaxymid", so indexes 5 to 8 shift up to codes 6 to 9, and code 5 is
            // left for "xmidymid" at index 9.
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 5;
            default:
                return 5;
        }
    }

    public static String alignName(int align) {
        switch (align) {
            case 0:
                return "none";
            case 1:
                return "xMinYMin";
            case 2:
                return "xMidYMin";
            case 3:
                return "xMaxYMin";
            case 4:
                return "xMinYMid";
            case 6:
                return "xMaxYMid";
            case 7:
                return "xMinYMax";
            case 8:
                return "xMidYMax";
            case 9:
                return "xMaxYMax";
            default:
                // Code 5 and any code outside 0 to 9 print as "xMidYMid".
                return "xMidYMid";
        }
    }

    static {
        String[] strArr = new String[10];
        strArr[0] = "none";
        strArr[1] = "xminymin";
        strArr[2] = "xmidymin";
        strArr[3] = "xmaxymin";
        strArr[4] = "xminymid";
        strArr[5] = "xmaxymid";
        strArr[6] = "xminymax";
        strArr[7] = "xmidymax";
        strArr[8] = "xmaxymax";
        strArr[9] = "xmidymid";
        alignNames = new AttributeNames(strArr);
    }
}
