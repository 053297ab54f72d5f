/*
 * Abstract formatter that turns a Match into a string.
 */
package graphics.core.regex;

import app.text.MemberInfoBase;

public abstract class MatchFormatter  extends MemberInfoBase {
    public abstract String formatMatch(Match match);
}
