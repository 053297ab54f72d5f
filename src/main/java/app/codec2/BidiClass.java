package app.codec2;

import android.icu.lang.UCharacter;

/**
 * Unicode character data for bidirectional layout and normalisation. Bidi classes use the order of
 * the Unicode bidi algorithm: L 0, LRE 1, LRO 2, R 3, AL 4, RLE 5, RLO 6, PDF 7, EN 8, ES 9, ET 10,
 * AN 11, CS 12, NSM 13, BN 14, B 15, S 16, WS 17, ON 18.
 */
public final class BidiClass {
    /** The class above for each Character.getDirectionality value; isolates count as ON. */
    private static final int[] FROM_DIRECTIONALITY = {0, 3, 4, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 1, 2, 5, 6, 7, 18, 18, 18, 18};

    /** The bidi class of ch; unassigned characters are L. */
    public static int classOf(char ch) {
        int directionality = Character.getDirectionality(ch);
        return directionality < 0 || directionality >= FROM_DIRECTIONALITY.length ? 0 : FROM_DIRECTIONALITY[directionality];
    }

    public static int of(char ch) {
        return classOf(ch);
    }

    public static int getBidiClass(char ch) {
        return classOf(ch);
    }

    /** The canonical combining class of ch: 0 for a starter, higher values sort later. */
    public static int weightOf(char ch) {
        return UCharacter.getCombiningClass(ch);
    }

    /** Whether ch is a combining mark: a non-spacing mark (NSM) or a character with a combining class. */
    public static boolean checkMark(char ch) {
        return classOf(ch) == 13 || weightOf(ch) != 0;
    }

    public static int levelOf(char ch) {
        return weightOf(ch);
    }
}
