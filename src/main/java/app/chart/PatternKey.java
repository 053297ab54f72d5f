package app.chart;

/**
 * A criterion pattern as WildcardMatcher.compile leaves it: '*' stands for any run of characters,
 * '?' for any one character, and '~' makes the next character literal. Without case sensitivity
 * the pattern is already upper-cased, and the text is upper-cased before matching.
 */
public class PatternKey implements NameLookup {
    public char[] pattern;
    public boolean caseSensitive;
    /** Every caller passes false. */
    public boolean flag;

    public PatternKey(char[] pattern, boolean caseSensitive, boolean flag) {
        this.pattern = pattern;
        this.caseSensitive = caseSensitive;
        this.flag = flag;
    }

    @Override
    public int compareKey(String target) {
        return StringUtil.compareWithCase(new String(this.pattern), target, !this.caseSensitive);
    }

    @Override
    public boolean equalsName(String other) {
        return other != null && matches(this.caseSensitive ? other : other.toUpperCase());
    }

    @Override
    public boolean matchesNode(TextValue otherNode) {
        return equalsName(otherNode.text);
    }

    // Matches the whole text; after a '*' a failed match resumes one character further on.
    private boolean matches(String text) {
        char[] p = this.pattern;
        int pi = 0, ti = 0, starP = -1, starT = 0;
        while (ti < text.length()) {
            if (pi < p.length && p[pi] == '*') {
                starP = ++pi;
                starT = ti;
                continue;
            }
            if (pi < p.length) {
                boolean literal = p[pi] == '~' && pi + 1 < p.length;
                char pc = literal ? p[pi + 1] : p[pi];
                if ((!literal && pc == '?') || pc == text.charAt(ti)) {
                    pi += literal ? 2 : 1;
                    ti++;
                    continue;
                }
            }
            if (starP < 0) {
                return false;
            }
            pi = starP;
            ti = ++starT;
        }
        while (pi < p.length && p[pi] == '*') {
            pi++;
        }
        return pi == p.length;
    }
}
