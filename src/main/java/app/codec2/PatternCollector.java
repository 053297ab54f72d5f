package app.codec2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects the date words of a culture's date and time patterns: the literal words that stand
 * between the format fields ("de" in "d 'de' MMMM", "г." in "d MMMM yyyy 'г.'"), which the
 * date parser must accept and skip. A word right after a month-name field is a month postfix and
 * is stored with the prefix U+E000; a lone "." is an ignorable symbol, stored with U+E001.
 */
public final class PatternCollector {
    public static final char MONTH_POSTFIX = '\ue000';
    public static final char IGNORABLE_SYMBOL = '\ue001';
    private static final String FORMAT_CHARS = "dMyghHmsfFtzK";

    /** The words collected since it was last set to null. */
    public static List<String> collected;

    public static void add(String pattern) {
        if (pattern == null) {
            return;
        }
        boolean afterMonthName = false;
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (FORMAT_CHARS.indexOf(c) >= 0) {
                int j = i;
                while (j < pattern.length() && pattern.charAt(j) == c) j++;
                afterMonthName = c == 'M' && j - i >= 3;
                i = j;
            } else if (c == '\'' || c == '"') {
                int j = pattern.indexOf(c, i + 1);
                if (j < 0) j = pattern.length();
                addWord(pattern.substring(i + 1, j).trim(), afterMonthName);
                afterMonthName = false;
                i = j + 1;
            } else if (c == '\\' && i + 1 < pattern.length()) {
                i += 2;
            } else if (Character.isLetter(c)) {
                int j = i;
                while (j < pattern.length() && Character.isLetter(pattern.charAt(j)) && FORMAT_CHARS.indexOf(pattern.charAt(j)) < 0) j++;
                addWord(pattern.substring(i, j), afterMonthName);
                afterMonthName = false;
                i = j;
            } else {
                if (!Character.isWhitespace(c)) afterMonthName = false;
                i++;
            }
        }
    }

    private static void addWord(String word, boolean monthPostfix) {
        if (word.length() == 0) {
            return;
        }
        if (".".equals(word)) {
            word = IGNORABLE_SYMBOL + word;
        } else if (monthPostfix) {
            word = MONTH_POSTFIX + word;
        } else if (!Character.isLetter(word.charAt(0))) {
            return;
        }
        if (collected == null) {
            collected = new ArrayList<String>();
        }
        if (!collected.contains(word)) {
            collected.add(word);
        }
    }

    public static boolean sameElements(String[] a, String[] b) {
        return Arrays.equals(a, b);
    }

    /** True when a name starts with a digit. */
    public static boolean hasDateMarkers(String[] names) {
        if (names != null) {
            for (String name : names) {
                if (name != null && name.length() > 0 && Character.isDigit(name.charAt(0))) return true;
            }
        }
        return false;
    }

    /** True when a name contains a space. */
    public static boolean hasTimeMarkers(String[] names) {
        if (names != null) {
            for (String name : names) {
                if (name != null && name.indexOf(' ') >= 0) return true;
            }
        }
        return false;
    }
}
