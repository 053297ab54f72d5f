package app.layout;

import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import java.util.ArrayList;

@SuppressWarnings(value = { "incomplete-switch" })
public final class TextRunGrouper {
	public static TextRunGrouper instance = new TextRunGrouper();
	public ArrayList<ElementVisitor5> entries;
	public TextRunGrouper()
	{
		entries = new ArrayList<>();
	}

	/**
	 * Pairs each keyword with the whole number that follows it, or with defaultValue if another
	 * keyword or the end follows. Returns an empty list if a number has no keyword before it or
	 * a value is neither a keyword nor a whole number.
	 */
	public static ArrayList<NamedValue3> collectRuns(ObjectSequence values, int defaultValue)
	{
		ArrayList<NamedValue3> results = new ArrayList<NamedValue3>();
		String buffer = null;
		for (int i = 0; i < values.size(); i++)
		{
			CssValue item = values.get(i);
			String keyString = null;
			KeywordValue keyword = KeywordValue.class.isInstance(item) ? (KeywordValue)item : null;
			// The three reserved keywords are not treated as keys, so they then fail as
			// non-numbers.
			if (keyword != null && !keyword.matches(CssValue.firstReserved) && !keyword.matches(CssValue.secondReserved) && !keyword.matches(CssValue.thirdReserved))
			{
				keyString = keyword.text;
			}
			if (keyString != null)
			{
				// Write pending entries to list:
				if (buffer != null)
				{
					// A keyword followed by another keyword gets defaultValue: "a b 2" gives (a,
					// default), (b, 2).
					results.add(new NamedValue3(buffer, defaultValue));
				}

				// clear and set the keyword
				buffer = keyString;
			}
			else if (buffer == null)
			{
				// A value with no keyword before it discards any pairs already collected and
				// returns an empty list.
				results.clear();
				return results;
			}
			else
			{
				NumberValue2 value = NumberValue2.class.isInstance(item) ? (NumberValue2)item : null;

				// Bail if value is not a number.
				if (value == null)
				{
					results.clear();
					return results;
				}

				// Convert value to int, or bail if we can't do so safely.
				int intValue;
				// Only whole numbers are accepted: 2.0 passes, 2.5 empties the list.
				double intCast = MathUtil.truncate(value.getNumber());
				if (MathUtil2.areEqual(intCast, value.getNumber()))
				{
					// Whole numbers outside int range are clamped: 3e9 becomes Integer.MAX_VALUE.
					intValue = intCast > 2147483647 ? Integer.MAX_VALUE : (intCast < -2147483647 - 1) ? Integer.MIN_VALUE : (int)intCast;
				}
				else
				{
					results.clear();
					return results;
				}

				// append the value to the value list, and clear the keyword buffer
				results.add(new NamedValue3(buffer, intValue));
				// Clearing the key means a second number in a row has no keyword and fails.
				buffer = null;
			}
		}
		// A trailing keyword gets defaultValue.
		if (buffer != null)
		{
			results.add(new NamedValue3(buffer, defaultValue));
		}
		return results;
	}
}
