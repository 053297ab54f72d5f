/*
 * Appends the suffix "er" after a one-letter day field when the day is 1, the culture's primary
 * language id is 12 and the format text from the given position begins with "d MMMM". It claims no
 * pattern through accepts, and calling render or newState throws.
 */
package app.layout;

import app.codec2.DoubleFormatter;
import app.codec2.CultureInfo;
import app.codec2.DateTime;
import app.codec2.GregorianCalendarSystem;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;

public final class DayMonthSuffixRule extends ValueFormatter
{
	public DayMonthSuffixRule()
	{
		super(new GregorianCalendarSystem());
	}

	@Override
	public final boolean accepts(char pattern, int count)
	{
		return false;
	}

	@Override
	public final String render(DateTime date, char pattern, int count)
	{
		throw new IllegalStateException();
	}

	@Override
	public final void appendTo(DateTime date, StringBuilder builder, char pattern, int count, CultureInfo culture, String s, int pos)
	{
		if (!StreamUtil.hasPrimaryLanguage(culture.getLcid(), 12))
			return;

		// Day 1 followed by the month name gets the suffix "er"
		if (pattern == 'd')
		{
			if (count != 1)
				return;

			if (date.getDay() != 1)
				return;

			// For example, with day 1 and pos at the start of "d MMMM yyyy", "er" is appended,
			// while "dd MMMM" returns earlier.
			if (!StringUtil.startsWith(s.substring(pos), "d MMMM"))
				return;

			builder.append("er");
		}
	}

	@Override
	public final CultureInfo newState()
	{
		throw new IllegalStateException();
	}
}
