/*
 * Reads the groups of a wrapped RegexMatcher as TaggedString values. It falls back to
 * TaggedString.EMPTY when there was no match, the index is out of range, or the group took no
 * part. getPart, getMatch and get all forward to group.
 */
package app.codec2;

import java.util.regex.Matcher;

public final class RegexGroups {
    public RegexMatcher matchState;

    public RegexGroups(RegexMatcher matcher) {
        this.matchState = matcher;
    }

    public final int groupCount() {
        RegexMatcher matcher = this.matchState;
        if (!matcher.matched) {
            // With no match the count is still 1, so index 0 passes the range check, but group
            // returns EMPTY anyway because matched is false.
            return 1;
        }
        // Counts the capture groups plus group 0, the whole match.
        return matcher.matcher.groupCount() + 1;
    }

    public final TaggedString group(int index) {
        String value = null;
        int start = 0;
        RegexMatcher matcher = this.matchState;
        if (matcher.matched && index >= 0 && index < this.groupCount()) {
            Matcher regexMatcher = matcher.matcher;
            value = regexMatcher.group(index);
            start = regexMatcher.start(index);
        }
        // A group that took no part gives null from Matcher.group, and so EMPTY. Otherwise the
        // value keeps its start offset in the input.
        return value == null ? TaggedString.EMPTY : new TaggedString(value, start, true);
    }

    /** The forms the field and math readers use for group. */
    public final TaggedString getPart(int index) {
        return group(index);
    }

    public final TaggedString getMatch(int index) {
        return group(index);
    }

    public final TaggedString get(int index) {
        return group(index);
    }
}
