/*
 * Appends a single month initial to a StringBuilder. The initial is the first character of the
 * month formatted with the "MMM" pattern. When that output is empty, a fixed letter per month is
 * used instead.
 */
package app.chart;

public class MonthInitialFormatter extends TextDecorator {

    public PatternFormatter2 formatter;

    public MonthInitialFormatter(MarkupParser writer, String prefix, String ds, int dataFlags) {
        super(writer, null, null);
        DatePatternWriter.encodeMonthFlags(dataFlags);
        // The inner formatter gets the "MMM" pattern, with bit 4 added to the caller's flags.
        formatter = new PatternFormatter2(writer, "MMM", dataFlags | 4);
    }

    /**
     * Example: a formatted result of "Mar" appends 'M'. Only the empty-result path reads the
     * date's month, year and day.
     */
    @Override
    public void appendContent(GlyphStyle marker, DateValue time, double value, StringBuilder sb) {
        FormatResult formatted = formatter.formatScaled(marker, time, value, false);
        char initial;
        char[] ch = formatted.chars;
        if (ch.length > 0) {
            initial = ch[0];
        } else {
            // An empty formatted result falls back to a fixed letter chosen by the month.
            // Months not listed append nothing.
            switch (time.getMonth()) {
                default:
                    return;
                case 2:
                    initial = 'F';
                    break;
                case 3:
                case 5:
                    initial = 'M';
                    break;
                case 4:
                case 8:
                    initial = 'A';
                    break;
                case 1:
                case 6:
                case 7:
                    initial = 'J';
                    break;
                case 9:
                    initial = 'S';
                    break;
                case 10:
                    initial = 'O';
                    break;
                case 11:
                    initial = 'N';
                    break;
                case 12:
                    // Month 12 yields 'J' only for year 1899 with day 31; any other date yields
                    // 'D'.
                    if (time.getYear() == 1899 && time.getDay() == 31)
                        initial = 'J';
                    else {
                        initial = 'D';
                        break;
                    }
            }

        }
        // Every path reaches this append except default, which returns first. The 1899 branch
        // leaves the switch by running off its last case.
        sb.append(initial);
    }
}
