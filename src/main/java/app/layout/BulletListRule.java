/*
 * Decides whether a line starts a new list. process matches the line against the item pattern; on
 * a match it increments the inherited code and returns true when a run is just starting, when the
 * leading quote count changes, or when the marker changes. started, number and marker carry the
 * previous item between calls, so lines must be fed in order. A null or marked secondKeys set ends
 * the run.
 */
package app.layout;

import app.chart2.*;
import app.codec2.*;
import app.codec2.NameMatcher;

/**
 Recognizes list items: a number with a dot or one of the '*', '+', '-' markers, optionally preceded by '>' quote markers.
 */
public final class BulletListRule extends ElementProcessor
{
    public boolean started;
    public int number;
    public char marker;

    public NameMatcher pattern = new NameMatcher(
        "(^(\\s{0,3}([>]+\\s{0,4})?)?) " +
        "((\\d+\\.|[*+-])$ " +
        "| (\\d+\\.|[*+-])\\s+)",
        4);

    @Override
    public final boolean process(PathState state)
    {
        IdentitySet<Integer> id = state.secondKeys;

        if (id == null || PathState.hasMarker(id))
            started = false;

        RegexMatcher match = pattern.match(state.value);
        if (match.matched)
        {
            int oldNumber = number;
            number = BlockquoteRule.countLeadingQuotes(match.group());
			char oldMarker = marker;
			char newMaker;
			String str = match.group();
			StringUtil.hasText(str);
			// Takes the first '*', '-' or '+' in the match and uses '1' when there is none, so
			// every numbered item shares one marker and '1.' followed by '2.' continues the same
			// list.
			int index = StringUtils2.indexOfAnyRange(str, new char[]{'*','-','+'},0,str.length()-0);
			if(index == -1){
				newMaker = '1';
			}else{newMaker = str.charAt(index);}
			marker = newMaker;

            if (!started)
            {
                code++;
                started = true;
                return true;
            }

            // A changed leading count starts a new list.
            if (oldNumber != number)
            {
                code++;
                return true;
            }

            // Different markers mean different list types.
            if (oldMarker != newMaker)
            {
                code++;
                return true;
            }
        }

        return false;
    }

    @Override
    public final int getCode()
    {
        return 5;
    }

    @Override
    public final int getFlags()
    {
        return 2;
    }
}
