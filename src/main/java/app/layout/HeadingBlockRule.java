/*
 * Recognises heading lines while text is scanned: each match adds one to the inherited code field,
 * and the rule reports code 3 with flags 1.
 */
package app.layout;

import app.codec2.NameMatcher;

public final class HeadingBlockRule extends ElementProcessor
{
    public NameMatcher underlinePattern;
    public NameMatcher headingPattern;
    
    public HeadingBlockRule() {
        super();
        // Matches a line made only of '=' or only of '-' characters, after optional spaces or '>'
        // markers, with trailing whitespace allowed.
        this.underlinePattern = new NameMatcher("^[ >]*(=+|-+)\\s*$", 0);
        this.headingPattern = new NameMatcher("^[ >]*\\#{1,6}\\s.*$", 0);
    }
    
    @Override
    public final boolean process(final PathState state) {
        if (this.headingPattern.matches(state.value)) {
            int code = this.code;
            this.code = code + 1;
            return true;
        }
        // A hash heading always matches, but an underline line counts only while the state is not
        // ready.
        if (!state.isReady() && this.underlinePattern.matches(state.value)) {
            int code2 = this.code;
            this.code = code2 + 1;
            return true;
        }
        return false;
    }
    
    @Override
    public final int getCode() {
        return 3;
    }
    
    @Override
    public final int getFlags() {
        return 1;
    }
}
