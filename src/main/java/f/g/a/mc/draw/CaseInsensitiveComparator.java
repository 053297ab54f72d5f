/*
 * Orders strings without regard to letter case, for code that needs a raw Comparator; a shared
 * instance is kept in INSTANCE. Nulls sort before any string. ASCII letters are folded to upper
 * case cheaply, other differing characters are compared through upper then lower case, and a
 * string that is a prefix of another sorts first.
 */
package f.g.a.mc.draw;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator {
    public static Comparator INSTANCE = new CaseInsensitiveComparator();

    @Override
    public int compare(Object o1, Object o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        // Arguments that are not strings fail here with ClassCastException.
        String s1 = (String) o1;
        String s2 = (String) o2;
        int n1 = s1.length();
        int n2 = s2.length();
        int i = 0;
        int j = 0;
        while (i < n1 && j < n2) {
            char c1 = s1.charAt(i);
            char c2 = s2.charAt(j);
            // OR-ing the two chars stays at or below 127 only when both are ASCII.
            if ((c1 | c2) <= 127) {
                // ASCII: fold lower case letters to upper case
                if (c1 >= 'a' && c1 <= 'z') {
                    // XOR with a space (0x20) maps 'a' (97) to 'A' (65).
                    c1 = (char) (c1 ^ ' ');
                }
                if (c2 >= 'a' && c2 <= 'z') {
                    c2 = (char) (c2 ^ ' ');
                }
                if (c1 != c2) {
                    return c1 - c2;
                }
            } else if (c1 != c2) {
                // non-ASCII: compare by upper case, then by lower case
                char c1u = Character.toUpperCase(c1);
                char c2u = Character.toUpperCase(c2);
                if (c1u != c2u) {
                    char c1l = Character.toLowerCase(c1u);
                    char c2l = Character.toLowerCase(c2u);
                    if (c1l != c2l) {
                        return c1l - c2l;
                    }
                }
            }
            i++;
            j++;
        }
        // If no char differs, the shorter string sorts first: "ab" against "ABC" gives 2 - 3 = -1.
        return n1 - n2;
    }
}
