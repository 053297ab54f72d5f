/*
 * Produces a Token when a regular expression matches right at a given position of a source string,
 * and null otherwise. buildResult turns a successful match into the Token and can be overridden.
 */
package app.layout;

import app.codec2.NameMatcher;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.helpers.Calculations;

public class RegexStartMatcher extends LookupFactory
{
    public NameMatcher pattern;

    public RegexStartMatcher(int payloadType, String startPattern)
    {
        super(payloadType);

        StringUtil.requireNonEmpty(startPattern);

        // The \G prefix anchors the match to where the search starts, and createEntry sets that to
        // position.
        this.pattern = new NameMatcher(Calculations.concatPair("\\G", startPattern), 66);
    }

    @Override
    public Token createEntry(String source, int position)
    {
        RegexMatcher session = new RegexMatcher(this.pattern.compiled, source, position, (byte) 0);

        if (session.matched)
        {
            return buildResult(session);
        }

        return null;
    }

    public Token buildResult(RegexMatcher session)
    {
        return new Token(session.group(), this.capacity);
    }
}
