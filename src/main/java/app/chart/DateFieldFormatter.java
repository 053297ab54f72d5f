/*
 * Appends one part of a date value, chosen by the unit bit code, to a StringBuilder. The year is
 * shown in full or as two digits, and the month, day, hour, minute or second as a number. Units 2
 * and 4 append a long or short text from PatternFormatter2 unchanged. When the markup's underline
 * mode is positive, digits go through the underline style's mapping or DigitFormatter instead of
 * plain decimal.
 */
package app.chart;

public class DateFieldFormatter extends TextDecorator
{
  /**
   * Bit code of the part to show: 1 year, 2 long text, 4 short text, 8 month, 16 day, 32 hour, 64
   * minute, 128 second; any other value leaves k at 0 and prints "0", or "00" in long form.
   */
  public int unit;
  public boolean longForm;
  public DigitFormatter digitFormatter;
  
  public void appendContent(GlyphStyle paramGlyphStyle, DateValue paramDateValue, double paramDouble, StringBuilder paramStringBuilder)
  {
    // pad starts as longForm, so in long form a numeric part below 10 gets a leading zero; minute
    // 5 gives "05".
    boolean pad = this.longForm;
    int k = 0;
    if (this.unit == 1)
    {
      int year;
      // When markup.isBlinking() is true, each part comes from a PatternFormatter2 helper and the
      // 1899 zero-date adjustments below are skipped.
      if (markup.isBlinking())
      {
        year = PatternFormatter2.yearOf(paramDateValue);
      }
      else
      {
        year = paramDateValue.getYear();
        // 1899 stands for the zero date
        if (year == 1899) {
          year = 1900;
        }
      }
      if (this.longForm)
      {
        if (markup.getUnderlineMode() > 0)
        {
          paramStringBuilder.append(markup.getUnderlineStyle().mapText(Integer.toString(year)));
          return;
        }
        paramStringBuilder.append(year);
        return;
      }
      // A two-digit year always pads: 2007 gives 7, printed as "07".
      k = year % 100;
      pad = true;
    }
    else if (this.unit == 2)
    {
      paramStringBuilder.append(PatternFormatter2.longTextOf(paramDateValue));
      return;
    }
    else if (this.unit == 4)
    {
      paramStringBuilder.append(PatternFormatter2.shortTextOf(paramDateValue));
      return;
    }
    else if (this.unit == 8)
    {
      if (markup.isBlinking())
      {
        k = PatternFormatter2.monthOf(paramDateValue);
      }
      else
      {
        k = paramDateValue.getMonth();
        // The zero date falls in December 1899, so its month is shown as 1 rather than 12.
        if ((k == 12) && (paramDateValue.getYear() == 1899)) {
          k = 1;
        }
      }
    }
    else if (this.unit == 16)
    {
      if (markup.isBlinking())
      {
        k = PatternFormatter2.dayOf(paramDateValue);
      }
      else
      {
        int day = paramDateValue.getDay();
        // the zero date 1899-12-31 shows day 0
        if ((day != 31) || (paramDateValue.getYear() != 1899)) {
          k = day;
        }
      }
    }
    else if (this.unit == 32)
    {
      if (markup.isBlinking()) {
        k = PatternFormatter2.hourOf(paramDateValue);
      } else {
        k = paramDateValue.getHour();
      }
    }
    else if (this.unit == 64)
    {
      if (markup.isBlinking()) {
        k = PatternFormatter2.minuteOf(paramDateValue);
      } else {
        k = paramDateValue.getMinute();
      }
    }
    else if (this.unit == 128)
    {
      if (markup.isBlinking()) {
        k = PatternFormatter2.secondOf(paramDateValue);
      } else {
        k = paramDateValue.getSecond();
      }
    }
    // Zero is written through mapDigit directly, once or twice when padded, rather than through
    // digitFormatter.
    if (markup.getUnderlineMode() > 0)
    {
      if (k == 0)
      {
        char zero = markup.getUnderlineStyle().mapDigit('0');
        paramStringBuilder.append(zero);
        if (pad) {
          paramStringBuilder.append(zero);
        }
        return;
      }
      if (pad && (k < 10)) {
        paramStringBuilder.append(markup.getUnderlineStyle().mapDigit('0'));
      }
      this.digitFormatter.append(k, paramStringBuilder);
    }
    else
    {
      if (pad && (k < 10)) {
        paramStringBuilder.append('0');
      }
      paramStringBuilder.append(k);
    }
  }
  
  public DateFieldFormatter(MarkupParser paramMarkupParser, String paramString1, String paramString2, int paramInt, boolean paramBoolean)
  {
    super(paramMarkupParser, paramString1, paramString2);
    this.unit = paramInt;
    this.longForm = paramBoolean;
    // digitFormatter is built only for numeric output under underline mode; the long-form year
    // maps its whole text with mapText instead.
    if ((paramMarkupParser.getUnderlineMode() > 0) && ((paramInt != 1) || (!paramBoolean))) {
      this.digitFormatter = new DigitFormatter(paramMarkupParser);
    } else {
      this.digitFormatter = null;
    }
  }
}
