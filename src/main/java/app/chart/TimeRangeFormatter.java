/*
 * A time input control that reads its value, minimum and maximum as "PT" durations, clamps the
 * value into that range, and formats the result with the first style class as the pattern, or with
 * "HH:mm:ss" if there is none.
 */
package app.chart;


public class TimeRangeFormatter extends InputControl
{
	public TimeRangeFormatter()
	{
		type = "time";
	}

	// Parses an ISO 8601 time duration such as "PT1H30M15S"
	public static DateValue parseDuration(String s)
	{
		// Input that is empty or lacks the "PT" prefix gives a default DateValue.
		if (StringUtil.isNullOrEmpty(s))
			return new DateValue();
		if (!s.startsWith("PT"))
			return new DateValue();
		int i1 = 0;
		int h = 0;
		int m = 0;
		int s1 = 0;
		for (int i = 2; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			case 'H':
				// The substring is the run of digits and dots just before the unit letter. In
				// "PT1H30M15S" the 'H' at index 3 with i1=1 yields "1". Fractions are truncated,
				// so "1.5H" gives 1.
				h = (int) Float.parseFloat(s.substring(i - i1, (i - i1) + i1));
				i1 = 0;
				break;

			case 'M':
				m = (int) Float.parseFloat(s.substring(i - i1, (i - i1) + i1));
				i1 = 0;
				break;

			case 'S':
				s1 = (int) Float.parseFloat(s.substring(i - i1, (i - i1) + i1));
				i1 = 0;
				break;

			default:
				if ((s.charAt(i) >= '0' && s.charAt(i) <= '9') || s.charAt(i) == '.')
					i1++;
				break;
			}
		}
		// The fixed date only carries the time fields, which are all that formatTime compares.
		return new DateValue(2000, 1, 1, h, m, s1);
	}

	@Override
	public String formatTime()
	{
		if (StringUtil.isNullOrEmpty(value))
			return "";
		DateValue d1 = parseDuration(value);
		boolean dur = false;
		// Clamp the value between minValue and maxValue
		if (!StringUtil.isNullOrEmpty(minValue))
		{
			DateValue d2 = parseDuration(minValue);
			if (d1.getHour() * 3600 + d1.getMinute() * 60 + d1.getSecond() < d2.getHour() * 3600 + d2.getMinute() * 60 + d2.getSecond())
			{
				d1 = d2;
				dur = true;
			}
		}
		if (!dur && !StringUtil.isNullOrEmpty(maxValue))
		{
			DateValue d3 = parseDuration(maxValue);
			if (d1.getHour() * 3600 + d1.getMinute() * 60 + d1.getSecond() > d3.getHour() * 3600 + d3.getMinute() * 60 + d3.getSecond())
				d1 = d3;
		}
		if (styleList != null)
		{
			String fmt = styleList.first == null ? null : styleList.first.cssClass;
			if (!StringUtil.isNullOrEmpty(fmt))
			{
				if (fmt.endsWith("AM/PM"))
				{
					// For "hh:mm AM/PM", the pattern "hh:mm" is applied and "AM" or "PM" is
					// appended with no space, chosen by whether the hour is below 12.
					String amPmFormat = fmt.substring(0, (fmt.length() - 5) + 0);
					String res = d1.format(amPmFormat.trim());
					String amPm = d1.getHour() < 12 ? "AM" : "PM";
					return res + amPm;
				}
				return d1.format(styleList.first.cssClass);
			}
		}
		return d1.format("HH:mm:ss");
	}
}
