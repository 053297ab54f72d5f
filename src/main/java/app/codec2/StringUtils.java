/*
 * Static string helpers for whitespace tests, trimming that collapses space runs, loose equality
 * that skips separators, joining collections, and a lazily cached line separator. Most tests count
 * any char at or below the space code as whitespace, while trimRange looks only at the space
 * character itself.
 */
package app.codec2;

import java.util.Collection;
import java.util.Iterator;

/**
 * String helpers.
 */
public final class StringUtils {
    /**
     * Null until the first appendLineSeparator call fills it, then reused.
     */
    public static String lineSeparator;

    /**
     * Keeps the leading run of letters and digits; after it, drops every character that is not a letter or digit
     * and upper-cases the rest.
     */
    public static String toCamelCase(final String self) {
        // Example: "ab c-d" keeps "ab", then drops ' ' and '-' and upper-cases the rest, giving
        // "abCD".
        final int len = self.length();
        int offs = 0;
        while (offs < len) {
            final char chr = self.charAt(offs);
            if (chr <= ' ' || !Character.isLetterOrDigit(chr)) {
                break;
            }
            offs++;
        }
        // A string made only of letters and digits is returned as the same instance.
        if (offs == len) {
            return self;
        }
        final StringBuilder result = new StringBuilder();
        if (offs > 0) {
            result.append(self.substring(0, offs));
        }
        while (offs < len) {
            final char chr = self.charAt(offs++);
            if (chr > ' ' && Character.isLetterOrDigit(chr)) {
                result.append(Character.toUpperCase(chr));
            }
        }
        return result.toString();
    }

    /**
     * True for the empty string and for strings made only of chars up to the space code, control
     * chars included.
     */
    public static boolean isBlank(final String self) {
        for (int i = 0, len = self.length(); i < len; i++) {
            if (self.charAt(i) > ' ') {
                return false;
            }
        }
        return true;
    }

    public static void appendLineSeparator(final StringBuilder self) {
        String result;
        if (lineSeparator != null) {
            result = lineSeparator;
        } else {
            // Any failure reading the system property falls back to a newline.
            try {
                result = System.getProperty("line.separator");
                lineSeparator = result == null ? "\n" : result;
            } catch (final Throwable unused) {
                lineSeparator = result = "\n";
            }
        }
        self.append(result);
    }

    /**
     * Checks array[offset] through array[offset + count - 1]; a count of zero or less returns
     * true.
     */
    public static boolean isBlankRange(final char[] array, final int offset, final int count) {
        for (int i = offset, len = offset + count; i < len; i++) {
            if (array[i] > ' ') {
                return false;
            }
        }
        return true;
    }

    /**
     * Trim and normalise internal whitespace of the characters from {@code offset} up to, but not including,
     * {@code end}.
     *
     * @return the new string, or {@code null} if no change is required.
     */
    public static String trimRange(final char[] array, final int offset, final int end) {
        // Example: "  a  b " over the whole array trims to "a" through "b", finds the double space
        // after 'a', and returns "a b".
        final int last = end - 1;
        int start;
        for (start = offset; start <= last && array[start] == ' '; start++) {
            // skip leading spaces
        }
        if (start > last) {
            return ""; // Whitespace-only.
        }
        int stop;
        for (stop = last; stop > start && array[stop] == ' '; stop--) {
            // skip trailing spaces
        }
        int cursor = start;
        // Looks for the first run of two spaces; after a single space the next char is skipped,
        // since it is known not to be a space.
        while (++cursor < stop) {
            if (array[cursor] != ' ') {
                continue;
            }
            if (array[cursor + 1] == ' ') {
                break;
            }
            cursor++;
        }
        if (cursor >= stop) { // No run of two or more spaces.
            if (start == offset && stop == last) {
                return null;
            }
            return new String(array, start, stop - start + 1);
        }
        // Copies the part before the first double space, then collapses each later run of spaces
        // to one space.
        final StringBuilder result = new StringBuilder(stop - start);
        result.append(array, start, cursor - start);
        while (cursor <= stop) {
            if (array[cursor] != ' ') {
                result.append(array[cursor++]);
                continue;
            }
            result.append(' ');
            // No bound check is needed, because stop holds a non-space, so every run ends at or
            // before it.
            while (array[++cursor] == ' ') {
                // skip further spaces
            }
            result.append(array[cursor++]);
        }
        return result.toString();
    }

    /**
     * Chars are compared one by one; only on a mismatch are whitespace, '_' and '-' skipped on
     * both sides, and the next chars are then compared case-insensitively. Example: "a-b" equals
     * "aB".
     */
    public static boolean equalsIgnoreSeparators(final String self, final String other) {
        final int lenA = self.length(), lenB = other.length();
        int offsetA = 0, offsetB = 0;
        while (offsetA < lenA || offsetB < lenB) {
            int charA, charB; // 0x10000 marks the end of a string.
            if (offsetA >= lenA) {
                charA = 0x10000;
            } else {
                charA = self.charAt(offsetA++);
            }
            if (offsetB >= lenB) {
                charB = 0x10000;
            } else {
                charB = other.charAt(offsetB++);
            }
            if (charA == charB) {
                continue; // Equal, align next.
            }
            while (charA <= ' ' || charA == '_' || charA == '-') {
                if (offsetA >= lenA) {
                    charA = 0x10000;
                } else {
                    charA = self.charAt(offsetA++);
                }
            }
            while (charB <= ' ' || charB == '_' || charB == '-') {
                if (offsetB >= lenB) {
                    charB = 0x10000;
                } else {
                    charB = other.charAt(offsetB++);
                }
            }
            if (charA != charB) {
                // Reaching the end of other ends the walk with true, so the rest of self is not
                // compared: "abc" matches "ab", while "ab" against "abc" returns false below.
                if (charB == 0x10000) {
                    break; // B-end.
                }
                if (charA == 0x10000) {
                    return false; // A-end first.
                }
                if (Character.toLowerCase((char)charA) != Character.toLowerCase((char)charB)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same walk as equalsIgnoreSeparators, but ASCII capitals are lowered by adding 32 and other
     * chars through Character.toLowerCase. Example: "Foo_Bar" equals "foobar".
     */
    public static boolean equalsIgnoreCaseSeparators(final String self, final String other) {
        final int lenA = self.length(), lenB = other.length();
        int offsetA = 0, offsetB = 0;
        while (offsetA < lenA || offsetB < lenB) {
            int charA, charB; // 0x10000 marks the end of a string.
            if (offsetA >= lenA) {
                charA = 0x10000;
            } else {
                charA = self.charAt(offsetA++);
            }
            if (offsetB >= lenB) {
                charB = 0x10000;
            } else {
                charB = other.charAt(offsetB++);
            }
            if (charA == charB) {
                continue; // Equal, align next.
            }
            while (charA <= ' ' || charA == '_' || charA == '-') {
                if (offsetA >= lenA) {
                    charA = 0x10000;
                } else {
                    charA = self.charAt(offsetA++);
                }
            }
            while (charB <= ' ' || charB == '_' || charB == '-') {
                if (offsetB >= lenB) {
                    charB = 0x10000;
                } else {
                    charB = other.charAt(offsetB++);
                }
            }
            if (charA != charB) {
                // If either string has ended while the other still has a char, the result is false
                // in both directions.
                if (charA != 0x10000 && charB != 0x10000) {
                    if (charA < 127) {
                        if (charA <= 90 && charA >= 65) {
                            charA += 32;
                        }
                    } else {
                        charA = Character.toLowerCase((char)charA);
                    }
                    if (charB < 127) {
                        if (charB <= 90 && charB >= 65) {
                            charB += 32;
                        }
                    } else {
                        charB = Character.toLowerCase((char)charB);
                    }
                    if (charA == charB) {
                        continue;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Puts last before the final element and separator between the others, and a null last means
     * separator. Example: [a, b, c] with ", " and " and " gives "a, b and c".
     */
    public static String join(final Collection<?> self, final String separator, String last) {
        if (last == null) {
            last = separator;
        }
        int i = 0;
        final int len = self.size();
        final StringBuilder sb = new StringBuilder(16 + (len << 3));
        final Iterator<?> it = self.iterator();
        while (it.hasNext()) {
            if (i != 0) {
                if (i == len - 1) {
                    sb.append(last);
                } else {
                    sb.append(separator);
                }
            }
            i++;
            sb.append(it.next());
        }
        return sb.toString();
    }

    public static boolean equalsNullSafe(final String a, final String b) {
        return StringFormatter.equalsNullSafe(a, b);
    }
}
