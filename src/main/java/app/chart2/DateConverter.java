/*
 * Turns date, duration, number and boolean strings into spreadsheet-style cell values. Dates
 * become serial day numbers counted from the 1900 epoch when dateSystem is 0, and from the 1904
 * epoch otherwise. Every parse method returns null on bad input rather than throwing.
 */
package app.chart2;

import app.text.DateTimeValue;
import app.text.DurationValue;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.FormatException;
import globalization.CultureInfo;

public class DateConverter
{
    public static final DateTimeValue EPOCH_1900 = new DateTimeValue(1900, 1, 1);
    public static final DateTimeValue EPOCH_1904 = new DateTimeValue(1904, 1, 2);

    public static Double toSerialDate(DateTimeValue dt, int dateSystem)
    {
        DateTimeValue epoch;
        if (dateSystem == 0)
        {
            // A date equal to the chosen epoch gives null, not a serial.
            if (DateTimeValue.isSameDate(dt, EPOCH_1900))
                return null;
            epoch = EPOCH_1900;
        }
        else
        {
            if (DateTimeValue.isSameDate(dt, EPOCH_1904))
                return null;
            epoch = EPOCH_1904;
        }
        DurationValue diff = DateTimeValue.difference(dt, epoch);
        // Ticks are 100 ns, so the divisor is one day. For example, 1 March 1900 is 59 days after
        // the epoch, giving 60, which the next step turns into 61.
        double result = 1 + (diff.ticks / (24.0 * 60 * 60 * 1E7));

        // the 1900 date system counts 29 February 1900 as serial 60
        if ((dateSystem == 0) && (result >= 60))
            ++result;

        return result;
    }

    public static Double parseNumber(String s)
    {
        double[] out = new double[] { 0.0 };
        // A parse failure gives null rather than the 0.0 left in out.
        boolean success = ValueConverter.tryParseDoubleWithStyle(s, 511, CultureInfo.INVARIANT, out);
        double val = out[0];
        if (!success)
            return null;
        return val;
    }

    public static Double parseDateTime(String s, int dateSystem)
    {
        DurationValue ts = new DurationValue();
        DurationValue[] refArg = new DurationValue[] { ts };
        // Duration strings are tried first and return their total days. Only strings that fail
        // that are parsed as dates.
        boolean success = DurationValue.tryParse(s, refArg);
        ts = refArg[0];
        if (success)
            return ts.getTotalDays();

        DateTimeValue dt = new DateTimeValue();
        try {
            dt = DateTimeValue.parse(s, CultureInfo.INVARIANT, 128);
        } catch (FormatException e) {
            return null;
        }

        dt = dt.copy();

        return toSerialDate(dt, dateSystem);
    }

    public static Integer parseBoolean(String s)
    {
        int[] out = new int[] { 0 };
        // Only the integers 0 and 1 are accepted; any other number gives null.
        boolean success = ValueConverter.tryParseIntWithStyle(s, 7, CultureInfo.INVARIANT, out);
        int val = out[0];
        if (!success || (val != 0 && val != 1))
            return null;
        return val;
    }

    public static Double createSerial(int year, int month, int day, int dateSystem)
    {
        // 29 February 1900 does not exist: convert the day before and add one
        boolean true1900Feb29 = (year == 1900 && month == 2 && day == 29);
        if (true1900Feb29)
            --day;

        DateTimeValue dt = new DateTimeValue(year, month, day);
        dt = dt.copy();
        Double d = toSerialDate(dt, dateSystem);

        // For example, 29 February 1900 becomes 28 February, serial 59, and then 60.
        if (true1900Feb29)
            d = 1 + d;

        return d;
    }
}
