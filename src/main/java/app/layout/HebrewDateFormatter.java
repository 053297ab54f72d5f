/*
 * Formats dates in the Hebrew calendar for the y, M and d pattern letters, writing months and
 * weekdays as transliterated names. Year, month and weekday come from calendar calls on
 * this.source. The he-IL culture is shared.
 */
package app.layout;

import app.codec2.CultureInfo;
import app.codec2.DateTime;
import app.codec2.FontLoader;

public final class HebrewDateFormatter extends ValueFormatter
{
	public HebrewDateFormatter()
	{
		super(new app.codec2.HebrewCalendar());
	}
	
	@Override public final app.codec2.CultureInfo newState()
	{
		return HebrewDateFormatter.HEBREW;
	}

	@Override public final boolean accepts(char type, int symbolCount)
	{
		return type != 'M' &&
		       type != 'd' &&
		       type != 'y';
	}
	
	@Override public final String render(app.codec2.DateTime source, char type, int symbolCount)
	{
		String result;
		
		// y gives the plain year number. Any letter other than y, M or d throws
		// IllegalArgumentException.
		switch (type)
		{
			case 'y':
				return Integer.toString(this.source.getYear(source));
			case 'M':
			{
				// The month number is shifted onto a fixed 14-name list. In a leap year, months
				// after 5 move up one (6 gives Adar Alef, 7 gives Adar Beit). Otherwise, months
				// after 6 move up two (7 gives Nissan). So plain Adar appears only in common
				// years.
				int month = this.source.getMonth(source);
				final int year = this.source.getYear(source);
				if (this.source.isLeapYear(year, 0))
				{
					if (month > 5)
						month++;
				}
				else if (month > 6)
					month += 2;
				
				switch (month)
				{
					case 1: result = "Tishrei"; break;
					case 2: result = "Cheshvan"; break;
					case 3: result = "Kislev"; break;
					case 4: result = "Tevet"; break;
					case 5: result = "Shevat"; break;
					case 6: result = "Adar"; break;
					case 7: result = "Adar Alef"; break;
					case 8: result = "Adar Beit"; break;
					case 9: result = "Nissan"; break;
					case 10: result = "Iyar"; break;
					case 11: result = "Sivan"; break;
					case 12: result = "Tamuz"; break;
					case 13: result = "Av"; break;
					case 14: result = "Elul"; break;
					default:
						throw new IllegalArgumentException();
				}
				return result;
			}
			case 'd':
			{
				// Three or more d letters give the weekday name, with 0 as Yom Rishon. One or two
				// give the day of the month without padding, for example 5.
				if (symbolCount > 2)
				{
					switch (this.source.getDayOfWeek(source))
					{
						case 0: result = "Yom Rishon"; break;
						case 1: result = "Yom Sheni"; break;
						case 2: result = "Yom Shlishi"; break;
						case 3: result = "Yom Revi'i"; break;
						case 4: result = "Yom Chamishi"; break;
						case 5: result = "Yom Shishi"; break;
						case 6: result = "Shabat"; break;
						default:
							throw new IllegalArgumentException();
					}
					return result;
				}
				return Integer.toString(this.source.getDayOfMonth(source));
			}
		}
		
		throw new IllegalArgumentException();
	}

	/**
	 * Built once when the class loads and returned by every newState call.
	 */
	public static app.codec2.CultureInfo HEBREW;

	static
	{
		HEBREW = app.codec2.FontLoader.newFont("he-IL");
	}
}
