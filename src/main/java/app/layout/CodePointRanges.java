package app.layout;

import com.ibm.icu.lang.UScript;

/**
 * The script of a character as its four-letter ISO 15924 code packed into an int, first letter in
 * the high byte ("Arab" is 0x41726162). Zyyy (common), Zinh (inherited) and Zzzz (unknown) are not
 * scripts of their own: a run takes its script from the "other" characters in it.
 */
public final class CodePointRanges {
    private static final int COMMON = 1517910393;
    private static final int INHERITED = 1516858984;
    private static final int UNKNOWN = 1517976186;

    private CodePointRanges() {
    }

    public static int lookupValue(char ch) {
        String name = UScript.getShortName(UScript.getScript(ch));
        if (name == null || name.length() != 4) {
            return UNKNOWN;
        }
        return name.charAt(0) << 24 | name.charAt(1) << 16 | name.charAt(2) << 8 | name.charAt(3);
    }

    /** A script of its own, not common, inherited or unknown. */
    public static boolean isOther(int value) {
        return value != COMMON && value != INHERITED && value != UNKNOWN;
    }

    /** Inherited: combining marks take the script of the text they attach to. */
    public static boolean isMarker(int value) {
        return value == INHERITED;
    }

    /** Unknown: no script has been decided yet. */
    public static boolean isSentinel(int value) {
        return value == UNKNOWN;
    }

    /** Two runs may share one glyph run unless both have a script of their own and these differ. */
    public static boolean areCompatible(int first, int second) {
        return first == second || !isOther(first) || !isOther(second);
    }
}
