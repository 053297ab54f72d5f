/*
 * Holds a date together with a format index and renders it through a supplied date formatter,
 * falling back to a default formatter when none is given or the formatter returns null.
 */
package app.layout;

import java.util.Iterator;

import app.codec2.DateTime;
import app.codec2.NameMatcher;
import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;

public final class DateField extends AbstractValueNode
{
    /**
     * Loose pattern for digit runs separated by dots or slashes; any of the digit runs may be
     * empty.
     */
    public static NameMatcher datePattern = new NameMatcher("\\d*[\\./]\\d*[\\./]\\d*", 66);

    public DateTime dateValue;
    public int dateFormatIndex;

    public DateField(DateTime date) {
        this.dateValue = date;
        this.dateFormatIndex = 0;
    }

    public static DateField parseDateField(String text) {
        DateTime date = NumberFormats.parseAnyLocale(text);

        // When the whole text does not parse, each regex match is tried in turn, and the last one
        // that parses is kept. With two parsable dates in the text, the second one wins.
        if (DateTime.isEqual(date, DateTime.MinValue)) {
            date = DateTime.MinValue;
            Iterator<RegexMatcher> matches = datePattern.findAll(text).iterator();
            while (matches.hasNext()) {
                RegexMatcher match = matches.next();
                DateTime optDate = NumberFormats.parseAnyLocale(match.group());
                if (DateTime.isEqual(optDate, DateTime.MinValue)) continue;
                date = optDate;
            }
        }

        if (!DateTime.isEqual(date, DateTime.MinValue)) {
            DateField field = new DateField(date);
            return field;
        }
        // Null means neither the whole text nor any match in it parsed.
        return null;
    }

    @Override
    public final int isBlockLike() {
        return 4;
    }

    public DateField(DateTime date, int formatIndex) {
        this.dateValue = date;
        this.dateFormatIndex = formatIndex;
    }

    /** Try to format with a date formatter, otherwise fallback to default formatting. */
    @Override
    public final String formatValue(String userFormat, int lang, DateNumberFormatter formatter) {
        String result = null;
        if (formatter != null) {
            result = formatter.formatDate(this.dateValue.toDate(), userFormat, this.dateFormatIndex);
        }
        // This covers both a missing formatter and a formatter that returned null; in either case
        // the fallback formats the value with the same user format and format index.
        if (result == null) {
            result = Checks.formatFallback(this.dateValue, userFormat, lang, this.dateFormatIndex);
        }
        return result;
    }

    @Override
    public final String readString() {
        return this.dateValue.toString();
    }

}
