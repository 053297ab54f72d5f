package app.util;

import app.codec2.BidiClass;
import app.codec2.StringUtil;

/**
 * Character classes the text renderers segment and measure by.
 */
public final class CharClassifier {
    private CharClassifier() {
    }

    /** The strong direction of c: 1 left-to-right, 2 right-to-left (Hebrew or Arabic), 0 neither. */
    public static int bidiClass(char c) {
        switch (BidiClass.classOf(c)) {
            case 0:
                return 1;
            case 3:
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    public static int categoryOf(char c) {
        return bidiClass(c);
    }

    /** The Unicode bidi class of c in the algorithm's order (3 R, 4 AL, ...), as BidiClass numbers it. */
    public static int bidiType(char c) {
        return BidiClass.classOf(c);
    }

    /** Whether c has no strong direction of its own. */
    public static boolean isNeutral(char c) {
        return bidiClass(c) == 0;
    }

    /** Whether c takes no advance of its own: a format character or a non-spacing mark. */
    public static boolean isIgnorable(char c) {
        int type = Character.getType(c);
        return type == Character.FORMAT || type == Character.NON_SPACING_MARK;
    }

    public static boolean isWordCharacter(char c) {
        return StringUtil.isWordChar(c);
    }
}
