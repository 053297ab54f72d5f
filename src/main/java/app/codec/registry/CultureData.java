package app.codec.registry;

/**
 * The number and date formats of one culture, as CultureInfo, NumberFormatInfo and
 * DateTimeFormatInfo take them over.
 */
public class CultureData {
    // numbers
    public int currencyDecimalDigits;
    public String currencyDecimalSeparator;
    public String currencyGroupSeparator;
    public int[] currencyGroupSizes;
    public int currencyPositivePattern;
    public int currencyNegativePattern;
    public String currencySymbol;
    public String nanSymbol;
    public String negativeInfinitySymbol;
    public String negativeSign;
    public int numberDecimalDigits;
    public String numberDecimalSeparator;
    public String numberGroupSeparator;
    public int[] numberGroupSizes;
    public int numberNegativePattern;
    public int percentDecimalDigits;
    public String percentDecimalSeparator;
    public String percentGroupSeparator;
    public int[] percentGroupSizes;
    public int percentPositivePattern;
    public int percentNegativePattern;
    public String percentSymbol;
    public String perMilleSymbol;
    public String positiveInfinitySymbol;
    public String positiveSign;
    public String[] nativeDigits;

    // dates
    public int calendarWeekRule;
    public int firstDayOfWeek;
    public String[] eraNames;
    public String[] abbreviatedEraNames;
    public String[] dayNames;
    public String[] abbreviatedDayNames;
    public String[] shortestDayNames;
    public String[] standaloneDayNames;
    public String[] monthNames;
    public String[] abbreviatedMonthNames;
    public String[] genitiveMonthNames;
    public String amDesignator;
    public String pmDesignator;
    public String dateSeparator;
    public String timeSeparator;
    public String fullDateTimePattern;
    public String longDatePattern;
    public String longTimePattern;
    public String shortDatePattern;
    public String shortTimePattern;
    public String generalShortTimePattern;
    public String generalLongTimePattern;
    public String dateTimeOffsetPattern;
    public String monthDayPattern;
    public String yearMonthPattern;
    public String[] monthDayPatterns;
    public String[] yearMonthPatterns;
}
