/*
 * Renders a date-time by scanning a picture string and appending each recognised field to a shared
 * StringBuilder. format picks a ValueFormatter by calendar type, and for one calendar code uses an
 * EraCalendar instead of a plain PatternFormatter. It then walks the picture: quoted text is
 * copied, AM/PM designators are matched first, and then single letters, whose runs countRun
 * measures. Standard fields go through appendCalendarField, which formats with the current culture
 * or with the ValueFormatter; the rest use Kanji numerals, era names or fixed strings.
 */
package app.layout;

import app.codec2.BaseCalendar;
import app.codec2.ChronologyRegistry;
import app.codec2.CultureDateInfo;
import app.codec2.CultureInfo;
import app.codec2.DateTime;
import app.codec2.KanjiNumerals;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public class PatternFormatter {
  /**
   * Output collected during one format call; every append helper writes here.
   */
  public StringBuilder buffer;

  public DateTime source;

  /**
   * Formatter chosen for the calendar type. format makes a new one per call, so its flag carries
   * across the fields of that call.
   */
  public ValueFormatter rules;

  public PatternFormatter(DateTime dateTime) {
    this(dateTime, new DayMonthSuffixRule());
  }

  public static String format(String format, DateTime dateTime, int calendarCode, int calendarType) {
    ValueFormatter valueFormatter = null;
    switch (calendarType) {
      case 0:
        valueFormatter = new DayMonthSuffixRule();
        break;
      case 1:
        valueFormatter = new ArabicHijriCalendarFormat();
        break;
      case 2:
        valueFormatter = new HebrewDateFormatter();
        break;
      case 3:
      case 4:
        valueFormatter = new DayMonthSuffixRule();
        break;
      default:
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: calendarType");
    } 
    PatternFormatter patternFormatter;
    if (calendarCode == 17) {
      patternFormatter = new EraCalendar(dateTime);
    } else {
      patternFormatter = new PatternFormatter(dateTime, valueFormatter);
    } 
    patternFormatter.buffer.setLength(0);
    // Text between single quotes is copied as it is.
    boolean quoted = false;
    int index = 0;
    while (index < format.length()) {
      char c = format.charAt(index);
      // A quote toggles literal mode and is itself dropped; an unmatched quote leaves the rest of
      // the picture literal.
      if (c == '\'') {
        quoted = !quoted;
        index++;
        continue;
      } 
      int length;
      if (quoted) {
        patternFormatter.buffer.append(c);
        index++;
        continue;
      } 
      // Designators are matched against the upper-cased rest of the picture, so "am/pm" counts as
      // "AM/PM". The first list appends the date-time's own "tt" text, and the second appends the
      // Chinese half-day marker.
      String upper = format.substring(index).toUpperCase();
      if ((length = patternFormatter.appendMatchingPrefix(upper, new String[] { "AM/PM", "PM/AM", "A/P", "P/A", "TT" }, false)) > 0) {
        index += length;
        continue;
      } 
      if ((length = patternFormatter.appendMatchingPrefix(upper, new String[] { "JAM/JPM", "JPM/JAM", "AMPM", "PMAM" }, true)) > 0) {
        index += length;
        continue;
      } 
      // Each case sets length to the number of picture characters it consumed; the default case
      // copies an unknown character as it is.
      switch (format.charAt(index)) {
        case 'a': {
          // A run of up to three 'a's is written back as that many 'a's, so "aaaa" becomes "aaa"
          // followed by a second run of one.
          length = countRun(format, index, 3);
          String alphaRun = patternFormatter.getAlphaRun(length);
          if (alphaRun != null)
            patternFormatter.buffer.append(alphaRun); 
          break;
        }
        case 's':
          length = patternFormatter.appendCalendarField(format, index, 2);
          break;
        case 'm':
        case 'h':
          length = patternFormatter.appendCalendarField(format, index, 2);
          break;
        case 'H':
          length = patternFormatter.appendCalendarField(format, index, 2);
          break;
        case 'd':
          length = patternFormatter.appendCalendarField(format, index, 4);
          break;
        case 'y':
          length = patternFormatter.appendCalendarField(format, index, 4);
          break;
        case 'Y':
          length = patternFormatter.appendCalendarField(format, index, 4);
          break;
        case 'M':
          length = patternFormatter.appendCalendarField(format, index, 4);
          break;
        // A single 'R' gives the 24-hour hour in Kanji numerals. "RR" puts the half-day marker
        // first and then gives the 12-hour hour in digits, so hour 0 becomes 12 and hour 13
        // becomes 1.
        case 'R': {
          length = countRun(format, index, 2);
          patternFormatter.appendPeriodIfNeeded(length);
          int hour = patternFormatter.source.getHour();
          String hourText;
          if (length == 1) {
            hourText = KanjiNumerals.toKanji(hour);
          } else {
            int hourOfHalfDay = hour % 12;
            hourText = Integer.toString((hourOfHalfDay != 0) ? hourOfHalfDay : 12);
          } 
          if (hourText != null)
            patternFormatter.buffer.append(hourText); 
          break;
        }
        case 'S':
          length = patternFormatter.appendCalendarField(format, index, 2);
          break;
        case 'O':
          patternFormatter.appendChineseNumeral(patternFormatter.source.getMonth());
          length = 1;
          break;
        case 'I':
          patternFormatter.appendChineseNumeral(patternFormatter.source.getMinute());
          length = 1;
          break;
        case 'W': {
          String weekday = patternFormatter.getWeekdayName();
          if (weekday != null)
            patternFormatter.buffer.append(weekday); 
          length = 1;
          break;
        }
        case 'G': {
          length = countRun(format, index, 2);
          // The count is shifted by one: 'G' asks for the abbreviation (2) and "GG" for the full
          // name (3). 'g' below passes its run length straight through, so 1 gives the letter and
          // 3 the name.
          String eraName = patternFormatter.getEraName(length + 1);
          if (eraName != null)
            patternFormatter.buffer.append(eraName); 
          break;
        }
        case 'r': {
          length = countRun(format, index, 2);
          patternFormatter.appendPeriodIfNeeded(length);
          // Hours 0 and 12 both map to 12.
          int hourOfHalfDay = patternFormatter.source.getHour() % 12;
          patternFormatter.appendChineseNumeral((hourOfHalfDay != 0) ? hourOfHalfDay : 12);
          break;
        }
        case 'e': {
          length = countRun(format, index, 2);
          String yearText = patternFormatter.getYearText(length, format, index);
          if (yearText != null)
            patternFormatter.buffer.append(yearText); 
          break;
        }
        case 'g': {
          length = countRun(format, index, 3);
          String eraName = patternFormatter.getEraName(length);
          if (eraName != null)
            patternFormatter.buffer.append(eraName); 
          break;
        }
        case 'w': {
          String weekToken = patternFormatter.getWeekOfYearToken();
          if (weekToken != null)
            patternFormatter.buffer.append(weekToken); 
          length = 1;
          break;
        }
        case 'E': {
          length = countRun(format, index, 2);
          String yearDigits = patternFormatter.getDayOfYearPadded(length);
          if (yearDigits != null)
            patternFormatter.buffer.append(yearDigits); 
          break;
        }
        case 'C':
          patternFormatter.appendChineseNumeral(patternFormatter.source.getSecond());
          length = 1;
          break;
        case 'n': {
          length = countRun(format, index, 2);
          // 'n' uses EraCalendar's static year formatting, whichever formatter instance is in use.
          String eraYear = EraCalendar.formatYear(length, patternFormatter.source, format, index);
          if (eraYear != null)
            patternFormatter.buffer.append(eraYear); 
          break;
        }
        case 'A':
          patternFormatter.appendChineseNumeral(patternFormatter.source.getDay());
          length = 1;
          break;
        case 'D':
          length = patternFormatter.appendCalendarField(format, index, 4);
          break;
        default:
          patternFormatter.buffer.append(c);
          length = 1;
          break;
      } 
      index += length;
    } 
    return patternFormatter.buffer.toString();
  }

  /**
   * Gives the length of the run of the starting character, never less than 1 and capped at
   * maxCount. "yyyyy" from 0 with a cap of 4 gives 4, and the fifth 'y' is read as a new run.
   */
  public static int countRun(String text, int start, int maxCount) {
    char c = text.charAt(start);
    int count = 1;
    int position;
    for (position = start + 1; count < maxCount && position < text.length() && text.charAt(position) == c; count++, position++) {}
    return count;
  }

  /**
   * These getters are public and not final, so EraCalendar, which format can use in place of this
   * class, may override them.
   */
  public String getAlphaRun(int count) {
    return StringUtils2.repeat('a', count);
  }

  public String getWeekOfYearToken() {
    return "w";
  }

  /**
   * Gives the source year through KanjiNumerals.toKanjiDigits with a width of 4.
   */
  public String getDayOfYearPadded(int count) {
    return KanjiNumerals.toKanjiDigits(this.source.getYear(), 4);
  }

  public String getWeekdayName() {
    // Day of week 0 has its own character; other values go through toKanji.
    int dayOfWeek = this.source.getDayOfWeek();
    if (this.source.getDayOfWeek() == 0)
      return "日"; 
    return KanjiNumerals.toKanji(dayOfWeek);
  }

  public String getAmPm() {
    return (this.source.getHour() < 12) ? "上午" : "下午";
  }

  public final void appendChineseNumeral(int value) {
    StringBuilder stringBuilder = this.buffer;
    String numeral = KanjiNumerals.toKanji(value);
    if (numeral != null)
      stringBuilder.append(numeral); 
  }

  /**
   * The half-day marker is added only for runs longer than one, so a lone 'R' or 'r' is left
   * without it.
   */
  public final void appendPeriodIfNeeded(int count) {
    if (count > 1)
      this.buffer.append((this.source.getHour() < 12) ? "上午" : "下午"); 
  }

  /**
   * Measures the run, then formats it either directly through the formatter or with a culture's
   * format info, and appends the text.
   */
  public final int appendCalendarField(String picture, int index, int maxCount) {
    int count = countRun(picture, index, maxCount);
    ValueFormatter formatter = this.rules;
    DateTime dateTime = this.source;
    char ch = picture.charAt(index);
    CultureDateInfo formatInfo = null;
    // 'Y', 'D' and 'S' are formatted as their lower-case fields.
    char field = (ch == 'Y' || ch == 'D' || ch == 'S') ? Character.toLowerCase(ch) : ch;
    CultureInfo culture = ChronologyRegistry.getCurrentCulture();
    // Calendars are built from the culture's groupSizes ids. When none has the formatter's
    // calendar class, the formatter may supply its own culture state; if it does not, culture is
    // null and the field goes to formatter.render.
    int calendarCount = culture.groupSizes.length;
    BaseCalendar[] calendars = new BaseCalendar[calendarCount];
    for (int i = 0; i < calendarCount; i++)
      calendars[i] = CultureInfo.forId(culture.groupSizes[i]); 
    boolean supported = false;
    for (int i = 0; i < calendarCount; i++) {
      if (calendars[i].getClass() == formatter.type) {
        supported = true;
        break;
      } 
    } 
    if (!supported) {
      if (formatter.accepts(field, count)) {
        culture = formatter.newState();
      } else {
        culture = null;
      } 
    } 
    if (culture != null) {
      formatInfo = culture.getNumberFormat();
      // When the calendar class of the format info differs from the formatter's, the formatter's
      // calendar is set on a copy of the info.
      if (formatInfo.calendar.getClass() != formatter.type) {
        formatInfo = formatInfo.copy();
        formatInfo.setCalendar(formatter.source);
      } 
    } 
    String text;
    if (formatInfo == null) {
      text = formatter.render(dateTime, field, count);
    } else {
      // The flag only ever turns on: once a 'd' field has been formatted by this formatter, later
      // 'M' fields in the same call count as following a day.
      formatter.flag = formatter.flag || field == 'd';
      StringBuilder pattern = new StringBuilder(count + 1);
      // A one-letter field gets a leading '%', so 'd' becomes the pattern "%d".
      if (count == 1)
        pattern.append('%'); 
      app.codec2.ChartXmlWriter.appendRepeatedChar(pattern, field, count);
      formatter.appendTo(dateTime, pattern, field, count, culture, picture, index);
      int lcid = culture.getLcid();
      // For these cultures a month that follows a day field is formatted with a day
      // appended, and the two extra characters are cut off again.
      boolean withDay = (lcid == 1029 || lcid == 1032 || lcid == 1045 || lcid == 1049 || lcid == 1051
          || lcid == 1063 || lcid == 2073 || lcid == 1058 || lcid == 1059) && formatter.flag && field == 'M';
      // For example, "MMM" with the flag set becomes the pattern "MMMdd", and two characters are
      // cut from the end of the result.
      if (withDay)
        pattern.append("dd"); 
      text = dateTime.formatWith(pattern.toString(), formatInfo);
      if (withDay)
        text = text.substring(0, text.length() - 2); 
    } 
    StringBuilder stringBuilder = this.buffer;
    if (text != null)
      stringBuilder.append(text); 
    // Returns the run length so that format advances past the whole field.
    return count;
  }

  /**
   * Years below 10 get one leading zero when the run is longer than one, so year 7 with "ee" gives
   * "07"; larger years print in full.
   */
  public String getYearText(int count, String picture, int index) {
    int year = this.source.getYear();
    String text = Integer.toString(year);
    if (count > 1 && year < 10)
      return Calculations.concatPair("0", text); 
    return text;
  }

  /**
   * Checks the prefixes in array order and takes the first match, so the order decides overlaps.
   * On a match it appends one designator and returns the prefix length; otherwise it returns 0 and
   * appends nothing.
   */
  public final int appendMatchingPrefix(String text, String[] prefixes, boolean useChinese) {
    int length = 0;
    int index = 0;
    while (index < prefixes.length) {
      String prefix = prefixes[index];
      StringUtil.checkNotNull(prefix);
      if (text.startsWith(prefix)) {
        length = prefix.length();
        break;
      } 
      index++;
    } 
    if (length > 0) {
      StringBuilder stringBuilder = this.buffer;
      String marker = useChinese ? getAmPm() : this.source.toStringFormat("tt");
      if (marker != null)
        stringBuilder.append(marker); 
    } 
    return length;
  }

  public PatternFormatter(DateTime dateTime, ValueFormatter valueFormatter) {
    this.buffer = new StringBuilder();
    this.source = dateTime;
    this.rules = valueFormatter;
  }

  /**
   * Counts 3, 2 and 1 give the era's name, abbreviation and letter. Any other count, or no era
   * found for the date, gives "".
   */
  public final String getEraName(int count) {
    EraCalendar.EraEntry eraEntry;
    switch (count) {
      case 3:
        eraEntry = EraCalendar.findEra(this.source);
        return (eraEntry != null) ? eraEntry.name : "";
      case 2:
        eraEntry = EraCalendar.findEra(this.source);
        return (eraEntry != null) ? eraEntry.abbreviation : "";
      case 1:
        eraEntry = EraCalendar.findEra(this.source);
        return (eraEntry != null) ? eraEntry.letter : "";
    } 
    return "";
  }
}
