/*
 * Formats dates against a Hijri calendar. render turns a month token 'M' into a transliterated
 * Hijri month name and a 'd' token into a transliterated day name. It reads the date parts through
 * the inherited source, which the constructor fills with a new IslamicCalendar. accepts limits
 * both tokens to short runs, and newState hands out one shared culture object for "ar-SA".
 */
package app.layout;

import app.codec2.CultureInfo;
import app.codec2.DateTime;
import app.codec2.FontLoader;
import app.codec2.IslamicCalendar;

public final class ArabicHijriCalendarFormat extends ValueFormatter
{
    /**
     * Created once when the class loads and returned by every newState call, so all formatters
     * share this one object.
     */
    public static CultureInfo CALENDAR = FontLoader.newFont("ar-SA");

    public ArabicHijriCalendarFormat()
    {
        super(new IslamicCalendar());
    }

    @Override
    public final String render(DateTime value, char format, int extent)
    {
        switch (format)
        {
            case 'M':
                // Months are numbered 1 to 12, with 1 as Muharram and 12 as Thoul Hijjah; any
                // other number falls through to the exception below.
                switch (this.source.getMonth(value))
                {
                    case 1:
                        return "Muharram";

                    case 2:
                        return "Safar";

                    case 3:
                        return "Rabi' Awwal";

                    case 4:
                        return "Rabi' Thani";

                    case 5:
                        return "Jamada El Oula";

                    case 6:
                        return "Jamada El Thaniah";

                    case 7:
                        return "Rajab";

                    case 8:
                        return "Sha'ban";

                    case 9:
                        return "Ramadan";

                    case 10:
                        return "Shawwal";

                    case 11:
                        return "Thoul Ki'dah";

                    case 12:
                        return "Thoul Hijjah";
                }

                throw new IllegalArgumentException();


            case 'd':
                // The value from getDayOfYear picks the name: 0 gives AlAhad and 6 gives AsSabt,
                // and any value outside 0 to 6 throws.
                switch (this.source.getDayOfYear(value))
                {
                    case 0:
                        return "AlAhad";

                    case 1:
                        return "AlEthnien";

                    case 2:
                        return "AthThulatha";


                    case 3:
                        return "AlArbia'a";


                    case 4:
                        return "AlKhamis";


                    case 5:
                        return "AlJumaa";


                    case 6:
                        return "AsSabt";

                }

                throw new IllegalArgumentException();

            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public final boolean accepts(char token, int extent)
    {
        // A run of three or more 'M' or 'd' letters returns false, a run of one or two returns
        // true, and every other letter returns true.
        switch (token)
        {
            case 'M':
                return extent <= 2;

            case 'd':
                return extent <= 2;

            default:
                return true;
        }
    }

    @Override
    public final CultureInfo newState()
    {
        return CALENDAR;
    }
}
