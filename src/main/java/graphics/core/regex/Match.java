/*
 * Wraps a java.util.regex Matcher together with the outcome of a find, and takes group names from
 * the pattern source itself. groups() scans the pattern text to collect the source of each
 * top-level capturing group. It passes these with the match to GroupCollection, which pairs them
 * with the matcher's groups by index, and caches the result in groupList.
 */
package graphics.core.regex;

import app.collections2.ResizableArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Match extends graphics.core.regex.MatchGroup {
    public Matcher matcher;
    public boolean found;

    public Match(Matcher g) {
        // Matcher.group() throws IllegalStateException without a prior successful match; the text
        // read here is that earlier match, after which find() moves the matcher on.
        super(g.group(), false);
        this.matcher = g;
        this.found = matcher.find();
    }

    public Match(Pattern g, String text) {
        // The pattern source is stored as groupName, which groups() later parses.
        super(text, g.pattern(), false);
        this.matcher = g.matcher(text);
        this.found = matcher.find();
    }

    public Match(Pattern g, String text, int offset) {
        super(text, g.pattern(), false);
        this.matcher = g.matcher(text);
        // find(offset) resets the matcher and searches from offset.
        this.found = matcher.find(offset);
    }

    public static Matcher matcherOf(Match m) {
        if (m == null) return null;
        return m.matcher;
    }

    public String getText() {
        return matcher.group();
    }

    @Override
    public boolean isMatched() {
        return this.found;
    }

    public int start() {
        return matcher.start();
    }


    public class Span {
        public int end;
        public int start = 0;

        private Span() {
            this.end = -1;
            this.start = -1;
        }
    }

    public GroupCollection groupList;

    /** groups */
    public GroupCollection getGroups() {
        return groups();
    }

    // Collects the pattern itself followed by the text of each top-level capturing group.
    public GroupCollection groups() {
        if (groupList == null) {
            // Empty for a Match built from a Matcher, which leaves only the one entry.
            String pattern = this.groupName;
            ResizableArray<String> groupTexts = new ResizableArray<String>();
            ResizableArray<Span> groupSpans = new ResizableArray<Span>();
            Span span = new Span();
            int depth = 0;
            int bracketLevel = 0;
            for (int i = 0; i < pattern.length(); i++) {
                if (pattern.charAt(i) == '[' && !isEscaped(pattern, i)) {
                    depth++;
                } else if (pattern.charAt(i) == ']' && !isEscaped(pattern, i)) {
                    depth--;
                } else if (depth <= 0) {
                    // Only parentheses outside character classes count, and only the outermost
                    // ones open a span; a '(' followed by '?' leaves span.start at -1, so its
                    // closing ')' records nothing.
                    if (pattern.charAt(i) == '(' && !isEscaped(pattern, i)) {
                        bracketLevel++;
                        if (bracketLevel <= 1) {
                            if (                                    (i<=0 || pattern.charAt(i - 1) != '\\') && pattern.charAt(i + 1) != '?' &&
                                    (i <= 0 || (pattern.charAt(i - 1) != '\\' || i <= 1 || pattern.charAt(i - 2) == '\\'))) {
                                span.start = i + 1;
                            }
                        }
                    } else if (pattern.charAt(i) == ')' && !isEscaped(pattern, i)) {
                        bracketLevel--;
                        if (bracketLevel <= 0) {
                            if ((pattern.charAt(i - 1) != '\\' || i > 1 && pattern.charAt(i - 2) == '\\') && span.start >= 0) {
                                span.end = i;
                                groupSpans.add(span);
                                span = new Span();
                            }
                        }
                    }
                }
            }
            // For example, a(b+)(?:c)(d[)]e) yields the pattern itself, then b+ and d[)]e.
            groupTexts.appendItem(pattern);
            ResizableArray.ListEnumerator i = (ResizableArray.ListEnumerator) groupSpans.getEnumerator();
            while (i.hasNext()) {
                Span sp = (Span) i.next();
                groupTexts.add(pattern.substring(sp.start, sp.end));
            }
            groupList = new GroupCollection(this, groupTexts);
        }
        return groupList;
    }

    public final boolean isEscaped(String pattern, int pos) {
        // Check for escaped metachar
        int backslashes = 0;
        // An odd run of backslashes before pos escapes the character: one backslash does, two do
        // not.
        while (--pos >= 0 && pattern.charAt(pos) == '\\') {
            backslashes++;
        }
        return ((backslashes & 0x1) != 0);
    }

    public int length() {
        return matcher.end() - matcher.start();
    }


    public Match copy() {
        // The copy shares this Matcher, and its constructor calls find() on it.
        return new Match(matcher);
    }

    public String toString() {
        String text = this.getText();
        return text;
    }
}
