/*
 * Orders strings first by length and only then character by character after upper-casing, so "b"
 * sorts before "aa", and equal-length strings that differ only in case compare as 0.
 */
package app.codec2;

import java.util.Comparator;

public final class CaseInsensitiveComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        String a2 = (String) a;
        String b2 = (String) b;
        int result = RuntimeHelpers.compareInts(a2.length(), b2.length());
        if (result != 0) {
            return result;
        }
        int length1 = a2.length();
        int length2 = b2.length();
        int count = Math.min(length1, length2);
        int idx = 0;
        int i = count;
        // count holds the characters still to compare; the lengths are equal by this point, so the
        // final return is always 0.
        while (true) {
            i--;
            if (count == 0) {
                break;
            }
            char c1 = ChartXmlWriter.toUpperCaseChar(a2.charAt(idx));
            char c2 = ChartXmlWriter.toUpperCaseChar(b2.charAt(idx));
            if (c1 != c2) {
                return c1 - c2;
            }
            idx++;
            count = i;
        }
        return length1 - length2;
    }
}
