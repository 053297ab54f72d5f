package app.layout;

import app.codec2.PropertyBag;

/**
 * Name tables of Word enumerations (each name registered in both directions) and small number
 * helpers.
 */
public final class NumberUtils {

    /** Math run scripts (m:scr); 0, roman, is the default. */
    public static final PropertyBag MATH_SCRIPTS = table("roman", "script", "fraktur", "double-struck", "sans-serif", "monospace");

    public static final PropertyBag scriptNames = MATH_SCRIPTS;

    /** Math run styles (m:sty); 2, italic, is the default. */
    public static final PropertyBag MATH_STYLES = table("p", "b", "i", "bi");

    public static final PropertyBag styleNames = MATH_STYLES;

    /** Note types (w:type of w:footnote and w:endnote); 0, normal, is the default. */
    public static final PropertyBag footnoteTypes = table("normal", "separator", "continuationSeparator", "continuationNotice");

    public static final PropertyBag endnoteTypes = footnoteTypes;

    public static final PropertyBag footnoteIds = footnoteTypes;

    public static final PropertyBag endnoteIds = footnoteTypes;

    /** Font families in the order of the font kind: 0 auto (RTF \fnil) up to 5 decorative. */
    public static final PropertyBag familyNames = table("auto", "roman", "swiss", "modern", "script", "decorative");

    public static final PropertyBag fontFamilies = familyNames;

    /** Font pitches (w:pitch) in the order of the font pitch value: 0 default, 1 fixed, 2 variable. */
    public static final PropertyBag pitchNames = table("default", "fixed", "variable");

    private NumberUtils() {
    }

    /** Registers names[i] under the value i. */
    public static PropertyBag table(String... names) {
        PropertyBag bag = new PropertyBag(true);
        for (int i = 0; i < names.length; i++) {
            bag.setInt(names[i], i);
        }
        return bag;
    }

    public static boolean referenceEquals(Object first, Object second) {
        return first == second;
    }

    public static void arraycopy(byte[] source, int sourceIndex, byte[] target, int targetIndex, int count) {
        System.arraycopy(source, sourceIndex, target, targetIndex, count);
    }

    /** A note number as plain decimal text. */
    public static String format(int number) {
        return Integer.toString(number);
    }
}
