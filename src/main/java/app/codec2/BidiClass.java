package app.codec2;

import android.icu.lang.UCharacter;
import java.text.Normalizer;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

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

    /** Each BMP character's decomposition (canonical where it has one, else compatibility). */
    public static final Map<Character, String> decompTable = new HashMap<>();
    /** The characters whose decomposition is a compatibility one. */
    private static final BitSet COMPATIBILITY = new BitSet(65536);

    static {
        for (int c = 0; c < 65536; c++) {
            if (c >= 0xD800 && c <= 0xDFFF) {
                continue;
            }
            String s = String.valueOf((char) c);
            String canonical = Normalizer.normalize(s, Normalizer.Form.NFD);
            if (!canonical.equals(s)) {
                decompTable.put((char) c, canonical);
                continue;
            }
            String compatibility = Normalizer.normalize(s, Normalizer.Form.NFKD);
            if (!compatibility.equals(s)) {
                decompTable.put((char) c, compatibility);
                COMPATIBILITY.set(c);
            }
        }
    }

    /** Canonical composition of a pair keyed as (first << 16) | second; '\uffff' where none exists. */
    public static final CompositionTable composeTable = new CompositionTable();

    public static final class CompositionTable {
        public char lookup(int key) {
            String composed = Normalizer.normalize(new String(new char[] {(char) (key >>> 16), (char) key}), Normalizer.Form.NFC);
            return composed.length() == 1 ? composed.charAt(0) : '\uffff';
        }
    }

    /** 1 where ch decomposes only by compatibility (kept whole in canonical normalisation), else 0. */
    public static int markClass(char ch) {
        return COMPATIBILITY.get(ch) ? 1 : 0;
    }

    public static int classify(char ch) {
        return weightOf(ch);
    }

    public static int getCategory(char ch) {
        return classOf(ch);
    }
}
