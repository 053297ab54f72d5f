package app.codec2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression with the search, replace and split calls of the document code.
 * flags are java.util.regex.Pattern flags. pattern and compiled are the same Pattern.
 */
public class NameMatcher {
    public final Pattern pattern;
    public final Pattern compiled;

    public NameMatcher(String regex) {
        this(regex, 0);
    }

    public NameMatcher(String regex, int flags) {
        this.pattern = Pattern.compile(regex, flags);
        this.compiled = this.pattern;
    }

    /** True when the expression occurs somewhere in input. */
    public boolean matches(String input) {
        return this.pattern.matcher(input).find();
    }

    /** The first match in input; its matched flag is false when there is none. */
    public RegexMatcher match(String input) {
        return new RegexMatcher(this.pattern, input);
    }

    public RegexMatcher matchFirst(String input) {
        return match(input);
    }

    /** The first match at or after start; anchors and lookbehinds still see the whole input. */
    public RegexMatcher matchFrom(String input, int start) {
        RegexMatcher match = new RegexMatcher(this.pattern, input);
        match.matched = match.matcher.find(start);
        return match;
    }

    /** Every match in input, in order. */
    public ItemList findAll(String input) {
        ItemList list = new ItemList();
        int start = 0;
        while (start <= input.length()) {
            RegexMatcher match = matchFrom(input, start);
            if (!match.matched) {
                break;
            }
            list.entries.add(match);
            // An empty match moves on by one character so the search ends.
            start = match.matcher.end() > match.matcher.start() ? match.matcher.end() : match.matcher.end() + 1;
        }
        return list;
    }

    public ItemList matchAll(String input) {
        return findAll(input);
    }

    /** Replaces every match; $1 in replacement stands for group 1. */
    public String replaceAll(String input, String replacement) {
        return this.pattern.matcher(input).replaceAll(replacement);
    }

    /** The pieces of input between the matches, empty pieces included. */
    public String[] split(String input) {
        return this.pattern.split(input, -1);
    }

    public static Pattern compile(String regex, int flags) {
        return Pattern.compile(regex, flags);
    }

    public static RegexMatcher match(String input, String regex) {
        return new RegexMatcher(Pattern.compile(regex), input);
    }

    public static ItemList findAll(String input, String regex) {
        return new NameMatcher(regex).findAll(input);
    }

    public static boolean find(String input, String regex) {
        return Pattern.compile(regex).matcher(input).find();
    }

    public static boolean containsAny(String input, String regex) {
        return find(input, regex);
    }

    public static String replaceAll(String input, String regex, String replacement) {
        return Pattern.compile(regex).matcher(input).replaceAll(replacement);
    }

    public static String replacePattern(String input, String regex, String replacement) {
        return replaceAll(input, regex, replacement);
    }

    public static String replaceToken(String input, String regex, String replacement, int flags) {
        return Pattern.compile(regex, flags).matcher(input).replaceAll(replacement);
    }

    /** text with every character that has a meaning in an expression escaped by a backslash. */
    public static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\t': sb.append("\\t"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                case ' ': case '\\': case '*': case '+': case '?': case '|': case '{': case '}': case '[': case ']':
                case '(': case ')': case '^': case '$': case '.': case '#':
                    sb.append('\\').append(c);
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
