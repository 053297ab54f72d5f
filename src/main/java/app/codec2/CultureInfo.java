/*
 * Holds a culture's names, formats and numeric settings as plain strings and ints. create builds
 * an entry from raw text fields, parsing the name into a Locale and the group sizes into ints. The
 * string constructor copies an entry found by DefaultCalendar.lookup, or the fallback entry. forId
 * turns a calendar id into a calendar object, and the four id getters share getLcid's lookup.
 */
package app.codec2;

import java.util.Locale;

public final class CultureInfo implements Marker {
   public Locale locale;
   public String name;
   public String displayName;
   public String nativeName;
   public String englishName;
   public String threeLetterName;
   public String twoLetterName;
   public String parentName;
   public String timeZone;
   public String dateFormat;
   public String timeFormat;
   public String currencySymbol;
   public String monthNames;
   public String dayNames;
   public String eraNames;
   public String pattern;
   public Rounding extra;
   public String separator;
   public int calendarId;
   public int[] groupSizes;
   public CultureDateInfo calendar;
   public BaseCalendar numberFormat;
   public int codePage;

   public CultureInfo() {
      this.extra = new Rounding();
   }

   public static BaseCalendar forId(int id) {
      BaseCalendar result;
      // Id 1 and any id not listed, such as 13 or 16, give the default Gregorian system; ids 2 and
      // 9 to 12 pass the id through to it.
      if (id == 1) {
         result = new GregorianCalendarSystem();
      } else if (id != 2 && id != 9 && id != 10 && id != 11 && id != 12) {
         if (id == 3) {
            result = new JapaneseCalendar();
         } else if (id == 4) {
            result = new TaiwanCalendar();
         } else if (id == 5) {
            result = new CalendarWrapper();
         } else if (id == 6) {
            result = new IslamicCalendar();
         } else if (id == 7) {
            result = new CalendarAdapter();
         } else if (id == 8) {
            result = new HebrewCalendar();
         } else if (id == 14) {
            result = new LunisolarCalendar();
         } else if (id == 15) {
            result = new ChineseLunisolarCalendar();
         } else if (id == 20) {
            result = new KoreanLunisolarCalendar();
         } else if (id == 21) {
            result = new TaiwanLunisolarCalendar();
         } else if (id == 22) {
            result = new PersianCalendar();
         } else if (id == 23) {
            result = new HijriCalendar2();
         } else {
            result = new GregorianCalendarSystem();
         }
      } else {
         result = new GregorianCalendarSystem(id);
      }

      return result;
   }

   public CultureInfo(String cultureName) {
      CultureInfo source = DefaultCalendar.lookup(cultureName);
      // An unknown name copies DefaultCalendar.fallback instead.
      if (source == null) {
         source = DefaultCalendar.fallback;
      }

      // Copies field by field. extra and groupSizes stay references shared with the source entry;
      // calendar and numberFormat are not copied and start null.
      this.locale = source.locale;
      this.name = source.name;
      this.displayName = source.displayName;
      this.nativeName = source.nativeName;
      this.englishName = source.englishName;
      this.threeLetterName = source.threeLetterName;
      this.twoLetterName = source.twoLetterName;
      this.parentName = source.parentName;
      this.timeZone = source.timeZone;
      this.dateFormat = source.dateFormat;
      this.timeFormat = source.timeFormat;
      this.currencySymbol = source.currencySymbol;
      this.monthNames = source.monthNames;
      this.dayNames = source.dayNames;
      this.eraNames = source.eraNames;
      this.pattern = source.pattern;
      this.separator = source.separator;
      this.extra = source.extra;
      this.calendarId = source.calendarId;
      this.codePage = source.codePage;
      this.groupSizes = source.groupSizes;
   }

   public static CultureInfo create(String name, String displayName, String nativeName, String englishName, String threeLetterName, String twoLetterName, String parentName, String timeZone, String dateFormat, String timeFormat, String currencySymbol, String monthNames, String dayNames, String eraNames, String pattern, String separator, String extraText, Integer calendarId, Integer codePage, String groupSizes) {
      CultureInfo culture = new CultureInfo();
      // An empty name leaves locale null; "Invariant" gets the en-US locale.
      boolean empty = "".equals(name);
      int index = 0;
      if (!empty) {
         String localeName = name;
         if ("Invariant".equals(name)) {
            localeName = "en-US";
         }

         // Only the first two dash-separated parts are used: "zh-Hant-TW" gives language zh and
         // country part Hant. A name made only of dashes splits to nothing and leaves locale null.
         String[] parts = localeName.split("-");
         if (parts.length > 1) {
            culture.locale = new Locale(parts[0], parts[1]);
         } else if (parts.length == 1) {
            culture.locale = new Locale(parts[0]);
         }
      }

      culture.name = name;
      culture.displayName = displayName;
      culture.nativeName = nativeName;
      culture.englishName = englishName;
      culture.threeLetterName = threeLetterName;
      culture.twoLetterName = twoLetterName;
      culture.parentName = parentName;
      culture.timeZone = timeZone;
      culture.dateFormat = dateFormat;
      culture.timeFormat = timeFormat;
      culture.currencySymbol = currencySymbol;
      culture.monthNames = monthNames;
      culture.dayNames = dayNames;
      culture.eraNames = eraNames;
      culture.pattern = pattern;
      culture.separator = separator;
      culture.extra.text = extraText;
      // calendarId and codePage are unboxed here, so a null for either throws
      // NullPointerException.
      culture.calendarId = calendarId;
      culture.codePage = codePage;
      // Group sizes arrive as decimal numbers separated by semicolons, so "3;2" gives {3, 2}. A
      // non-numeric part throws NumberFormatException, and a null string throws
      // NullPointerException.
      String[] sizes = groupSizes.split(";");
      culture.groupSizes = new int[sizes.length];

      for(; index < sizes.length; ++index) {
         culture.groupSizes[index] = Integer.parseInt(sizes[index], 10);
      }

      return culture;
   }

   public final String getName() {
      return this.name;
   }

   /**
    * The Windows language id of the culture, from the id table of globalization.CultureInfo: 127
    * for the invariant culture, 4096 (custom, unspecified) for a name the table lacks.
    */
   public final int getLcid() {
      if ("Invariant".equals(this.name)) {
         return 127;
      }
      try {
         // Any RuntimeException from the lookup, not only one for a missing name, yields 4096.
         return globalization.CultureInfo.getLcidByName(this.name);
      } catch (RuntimeException e) {
         return 4096;
      }
   }

   /**
    * This method, getCode and getCultureId are plain aliases of getLcid.
    */
   public final int getLocaleId() {
      return getLcid();
   }

   public final int getCode() {
      return getLcid();
   }

   public final int getCultureId() {
      return getLcid();
   }

   public final Integer getCalendarId() {
      return this.calendarId;
   }

   public final CultureDateInfo getNumberFormat() {
      // The CultureDateInfo is built from this culture on the first call, stored in the field
      // named calendar, and that same object is returned afterwards.
      if (this.calendar == null) {
         this.calendar = new CultureDateInfo(this);
      }

      return this.calendar;
   }

   @Override
   public final String toString() {
      return this.name;
   }
}
