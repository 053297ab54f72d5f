package graphics.core.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression. Option bits: 1 ignore case, 2 multiline, 16 single line (dot
 * matches line ends), 32 ignore pattern whitespace.
 */
public class RegexUtil {
    public Pattern pattern;

    public RegexUtil(String regex) {
        this(regex, 0);
    }

    public RegexUtil(String regex, int options) {
        int flags = 0;
        if ((options & 1) != 0) flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        if ((options & 2) != 0) flags |= Pattern.MULTILINE;
        if ((options & 16) != 0) flags |= Pattern.DOTALL;
        if ((options & 32) != 0) flags |= Pattern.COMMENTS;
        this.pattern = Pattern.compile(regex, flags);
    }

    /** True when the pattern occurs anywhere in text. */
    public boolean matches(String text) {
        return pattern.matcher(text).find();
    }

    /** The first match in text (found is false when there is none). */
    public Match match(String text) {
        return new Match(pattern, text);
    }

    /** Replaces each match by the text the formatter gives for it. */
    public String replace(String text, MatchFormatter formatter) {
        Matcher m = pattern.matcher(text);
        StringBuilder builder = new StringBuilder();
        int last = 0;
        while (m.find()) {
            builder.append(text, last, m.start());
            builder.append(formatter.formatMatch(new Match(pattern, text, m.start())));
            last = m.end();
        }
        return builder.append(text, last, text.length()).toString();
    }

    public String replaceMatches(String text, MatchFormatter formatter) {
        return replace(text, formatter);
    }

    /** Every match in text, left to right; an empty match moves the search on by one. */
    public static MatchList matches(RegexUtil regex, String text) {
        MatchList list = new MatchList();
        int offset = 0;
        while (offset <= text.length()) {
            Match m = new Match(regex.pattern, text, offset);
            if (!m.found) break;
            list.matches.add(m);
            offset = m.matcher.end() == m.matcher.start() ? m.matcher.end() + 1 : m.matcher.end();
        }
        return list;
    }

    public static MatchList matches(String text, String regex) {
        return matches(new RegexUtil(regex), text);
    }

    /** Replaces every match of regex; the replacement may name groups as $n. */
    public static String replace(String text, String regex, String replacement) {
        return new RegexUtil(regex).pattern.matcher(text).replaceAll(replacement);
    }
}
