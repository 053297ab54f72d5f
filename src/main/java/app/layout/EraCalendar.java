/*
 * Formats dates by the Japanese calendar. The eras table lists eras newest first, findEra picks
 * the first era whose start is on or before the date, and yearInEra counts from 1 in that era's
 * start year. The PatternFormatter overrides route weekday, AM/PM and year tokens for the wrapped
 * source date to these static helpers. Dates before the oldest era give empty text in formatYear,
 * but yearInEra throws IllegalArgumentException for them.
 */
package app.layout;

import app.codec2.DateTime;
import app.codec2.KanjiNumerals;
import app.codec2.StringUtils2;

/** Japanese calendar. */
public final class EraCalendar extends PatternFormatter {

    public static final class EraEntry {

        public app.codec2.DateTime start;

        public String name;

        public String abbreviation;

        public String letter;

        public EraEntry(app.codec2.DateTime start2, String name2, String abbreviation2, String letter2) {
            this.start = start2;
            this.name = name2;
            this.abbreviation = abbreviation2;
            this.letter = letter2;
        }

    }

    /** eras */
    public static EraEntry[] eras = new EraEntry[]{ new EraEntry(new DateTime(2019, 5, 1), "令和", "令", "R") , new EraEntry(new DateTime(1989, 1, 8), "平成", "平", "H") , new EraEntry(new DateTime(1926, 12, 25), "昭和", "昭", "S") , new EraEntry(new DateTime(1912, 7, 30), "大正", "大", "T") , new EraEntry(new DateTime(1868, 1, 1), "明治", "明", "M") };

    /**
     * This is the start of the last entry, which is the oldest era only while eras stays sorted
     * newest first with five entries.
     */
    public static DateTime minDate = eras[4].start;

    public EraCalendar(DateTime source) {
        super(source);
    }

    public static String formatWeekday(DateTime value) {
        /** Gets the day of the week as a Japanese character. */
        switch (value.getDayOfWeek()) {
            // Indexes 0 to 6 each map to one weekday character; any other value breaks out and
            // returns the empty string.
            case 0: 
                return "日";
            case 1: 
                return "月";
            case 2: 
                return "火";
            case 3: 
                return "水";
            case 4: 
                return "木";
            case 5: 
                return "金";
            case 6: 
                return "土";
                default: 
                    break;
        }

        return "";
    }

    public static int yearInEra(DateTime date) {
        EraEntry era = findEra(date);
        if (era == null) {
            throw new IllegalArgumentException("Japanese Era is not defined for the given date.\r\nParameter name: date\r\nParameter value: " + date);
        }

        // Example: a 2020 date in the era starting in 2019 gives 2020 - 2019 + 1 = 2, so the start
        // year itself is year 1.
        return date.getYear() - era.start.getYear() + 1;
    }

    public static EraEntry findEra(DateTime date) {
        // Order matters: eras are newest first, so the first match is the latest era already
        // begun. A date in 2000 fails the 2019 entry and matches the 1989 one.
        for (EraEntry e : eras) {
            DateTime start = e.start;
            // the era applies when the date is on or after its start
            if (date == start || date != null && start != null && date.getTicks() >= start.getTicks()) {
                return e;
            }
        }

        return null;
    }

    public static String formatYear(int charCount, DateTime date, String format, int yearpos) {
        DateTime min = minDate;
        // dates before the first known era have no era year
        if (min != date && min != null && date != null && min.getTicks() > date.getTicks()) {
            return "";
        }

        int cy = yearInEra(date);

        // Year 1 is replaced by the special single first-year character, but only when the format
        // from yearpos onward contains the year character.
        if (cy == 1 && format.substring(yearpos).contains("年")) {
            return "元";
        }

        // Two or more year characters pad years 1 to 9 with a leading zero, so 5 becomes 05; years
        // of 10 and up are unchanged.
        if (charCount > 1 && cy < 10) {
            return StringUtils2.format("0{0}", cy);
        } else {
            return Integer.toString(cy);
        }

    }

    @Override
    public final String getAlphaRun(int count) {
        // Exactly three letters give the weekday character; any other count echoes the letter a
        // that many times.
        if (3 == count) {
            return formatWeekday(source);
        } else {
            return StringUtils2.repeat('a', count);
        }

    }

    @Override
    public final String getAmPm() {
        // Hours 0 to 11 give the morning text and 12 to 23 the afternoon text.
        return source.getHour() < 12 ? "午前" : "午後";
    }

    @Override
    public final String getDayOfYearPadded(int count) {
        // Counts above one give the Gregorian year padded to four digits; a single count gives the
        // era year, or empty text before the oldest era.
        if (count > 1) {
            return KanjiNumerals.formatPadded(source.getYear(), 4);
        } else {
            return DateTime.lessOrEqual(minDate, source) ? KanjiNumerals.formatKanji(yearInEra(source)) : "";
        }

    }

    @Override
    public final String getWeekOfYearToken() {
        return formatWeekday(source);
    }

    @Override
    public final String getWeekdayName() {
        return formatWeekday(source);
    }

    @Override
    public final String getYearText(int count, String format, int yearpos) {
        return formatYear(count, source, format, yearpos);
    }

}
