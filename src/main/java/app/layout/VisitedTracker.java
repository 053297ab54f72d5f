/*
 * Caches, per run, whether it has markup. The first markSeen call asks the run and stores 1 or 0;
 * later calls read the stored value.
 */
package app.layout;

import app.codec2.IntValueMap;

public final class VisitedTracker {
	public IntValueMap<Node2> seen;
	public final boolean markSeen(Run3 theDelegate)
	{
		boolean result;
		boolean isSeen = seen.indexOf(theDelegate) >= 0;
		if (isSeen)
		{
			result = seen.get(theDelegate) == 1;
		}
		else
		{
			boolean hasMarkup = theDelegate.hasMarkup();
			seen.put(theDelegate, hasMarkup ? 1 : 0, true);
			result = hasMarkup;
		}
		return result;
	}
	public VisitedTracker()
	{
		seen = new IntValueMap<>();
	}
}
