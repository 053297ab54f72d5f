/*
 * Holds the settings used to format dates and times: AM/PM designators, separators, format
 * patterns, day, month and era name arrays, week settings and a calendar. A new instance starts
 * with fixed English defaults, and every setter checks the readOnly flag first, throwing
 * InvalidOperationException once it is set. Array setters check the array's length and reject null
 * entries before storing a private copy. Name getters hand out copies, while the ...View getters
 * return the stored array itself. cloneObject rebuilds a writable instance through the same
 * setters, getReadOnlyInstance marks such a clone read-only and caches it, and equals and hashCode
 * cover the same set of fields.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.codec.registry.CodecRegistry;
import app.registry.ObjectConverter;
import app.text.Adaptable;
import app.text.StringUtils;
import app.text.TypeRef;
import app.text.ValueProvider;
import app.wmf.math.ValueConverter;

import java.util.Arrays;
import java.util.HashMap;

public final class DateTimeFormatInfo implements ValueProvider, Adaptable, Cloneable {
    /**
     * Asks the adaptable for a DateTimeFormatInfo through adaptTo. A null adaptable, or a null
     * answer from adaptTo, falls back to the current culture's format object instead.
     */
    public static DateTimeFormatInfo fromAdaptable(Adaptable adaptable) {
        DateTimeFormatInfo result;
        if (adaptable != null && (result = (DateTimeFormatInfo)adaptable.adaptTo(ObjectConverter.typeOf(DateTimeFormatInfo.class))) != null) {
            return result;
        }

        return CultureInfo.getCurrentCulture().getDateTimeFormat();
    }

    /**
     * Builds the shared instance on the first call and returns the cached object after that. A
     * default instance is cloned and the clone is flagged read-only. Its pattern lists are then
     * written straight into the fields, which the read-only flag does not guard; only the setters
     * check it.
     */
    public static DateTimeFormatInfo getReadOnlyInstance() {
        if (instance == null) {
            DateTimeFormatInfo i = new DateTimeFormatInfo(false);
            DateTimeFormatInfo i2 = (DateTimeFormatInfo) i.cloneObject();
            // The flag is set on the clone here because cloneObject always returns an instance
            // with readOnly false.
            i2.readOnly = true;
            instance = i2;
            instance.shortDatePatterns = new String[] { "MM/dd/yyyy" };
            instance.longDatePatterns = new String[] { "dddd, dd MMMM yyyy" };
            instance.longTimePatterns = new String[] { "HH:mm:ss" };
            instance.shortTimePatterns = new String[] { "HH:mm", "hh:mm tt", "H:mm", "h:mm tt" };
            instance.monthDayPatterns = new String[] { "MMMM dd" };
            instance.yearMonthPatterns = new String[] { "yyyy MMMM" };
        }

        return instance;
    }

    /**
     * Shared default names indexed from 0. The constructor points new instances at these static
     * arrays instead of copying them, so writing through a ...View getter on a default instance
     * changes these statics for every other default instance too.
     */
    public static String[] abbreviatedDayNames = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
    public static String[] dayNames = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
        "Friday", "Saturday" };
    /**
     * Month arrays hold 13 entries, twelve names plus a trailing empty string, which is the length
     * checkMonthNames demands.
     */
    public static String[] abbreviatedMonthNames = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
        "Aug", "Sep", "Oct", "Nov", "Dec", "" };
    public static String[] monthNames = new String[] { "January", "February", "March", "April", "May", "June",
        "July", "August", "September", "October", "November", "December", "" };
    public static String[] shortestDayNames2 = new String[] { "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa" };
    /**
     * Cache for getReadOnlyInstance. Because the field is public, assigning null to it makes the
     * next getReadOnlyInstance call build a fresh instance.
     */
    public static DateTimeFormatInfo instance;

    public String[] monthDayPatterns;
    public String[] yearMonthPatterns;
    public String[] shortestDayNames;
    public String[] standaloneDayNames;
    public String[] genitiveMonthNames;
    public String generalShortTimePattern;
    public String generalLongTimePattern;
    public String dateTimeOffsetPattern;
    /**
     * Passed to CodecRegistry.getHandler the first time getCalendar needs a calendar; it is also
     * compared in equals and mixed into hashCode.
     */
    public int calendarId;
    public String[] eraNames;
    public String[] abbreviatedEraNames;
    public String[] monthGenitiveNames;
    public String[] abbreviatedMonthGenitiveNames;
    public String[] alternateCalendars;
    /**
     * cloneObject copies this map into a new HashMap, but the String[] values are shared between
     * the two maps. Neither equals nor hashCode looks at it.
     */
    public HashMap<Character, String[]> formatOverrides;
    public int calendarWeekRule;
    /**
     * These pattern lists are filled only by getReadOnlyInstance here. cloneObject does not copy
     * them, and equals and hashCode ignore them.
     */
    public String[] shortDatePatterns;
    public String[] longDatePatterns;
    public String[] shortTimePatterns;
    public String[] longTimePatterns;

    /**
     * Filled lazily by getCalendar and shared, not copied, by cloneObject. It is ignored by equals
     * and hashCode.
     */
    public CalendarBase calendar = null;
    public boolean readOnly;
    public String amDesignator;
    public String pmDesignator;
    public String dateSeparator;
    public String timeSeparator;
    public String shortDatePattern;
    public String longDatePattern;
    public String shortTimePattern;
    public String longTimePattern;
    public String monthDayPattern;
    public String yearMonthPattern;
    public String fullDateTimePattern;
    public String rfc1123Pattern;
    public String sortableDateTimePattern;
    public String universalSortableDateTimePattern;
    /**
     * The setter keeps this in 0..6. The default 0 matches index 0 of the day name arrays.
     */
    public int firstDayOfWeek;

    /**
     * The live name arrays read by the getters. Setters replace them with copies, so a setter
     * never writes into the shared statics.
     */
    public String[] abbreviatedDayNamesCurrent;
    public String[] dayNamesCurrent;
    public String[] abbreviatedMonthNamesCurrent;
    public String[] monthNamesCurrent;

    public DateTimeFormatInfo() {
        this(false);
    }

    public DateTimeFormatInfo(boolean readOnly) {
        this.readOnly = readOnly;
        this.amDesignator = "AM";
        this.pmDesignator = "PM";
        this.dateSeparator = "/";
        this.timeSeparator = ":";
        this.shortDatePattern = "MM/dd/yyyy";
        this.longDatePattern = "dddd, dd MMMM yyyy";
        this.shortTimePattern = "HH:mm";
        // This default has a trailing " z" that the "HH:mm:ss" entry stored by getReadOnlyInstance
        // in longTimePatterns lacks.
        this.longTimePattern = "HH:mm:ss z";
        this.monthDayPattern = "MMMM dd";
        this.yearMonthPattern = "MMMM, yyyy";
        this.fullDateTimePattern = "dddd, dd MMMM yyyy HH:mm:ss zzz";
        this.rfc1123Pattern = "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'";
        this.sortableDateTimePattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss";
        this.universalSortableDateTimePattern = "yyyy'-'MM'-'dd HH':'mm':'ss'Z'";
        this.firstDayOfWeek = 0;

        this.abbreviatedDayNamesCurrent = abbreviatedDayNames;
        this.dayNamesCurrent = dayNames;
        this.abbreviatedMonthNamesCurrent = abbreviatedMonthNames;
        this.monthNamesCurrent = monthNames;
        // The genitive month arrays start out as the same arrays as the plain month names, not as
        // separate copies.
        abbreviatedMonthGenitiveNames = abbreviatedMonthNames;
        monthGenitiveNames = monthNames;
        shortestDayNames = shortestDayNames2;
    }

    /**
     * Returns a copy, so changes the caller makes to the result do not reach this instance.
     */
    public String[] getDayNames() {
        return copyArray(dayNamesCurrent);
    }

    /**
     * Returns the stored array with no copy. Writes through it bypass both the read-only flag and
     * the checks in setDayNames.
     */
    public String[] getDayNamesView() {
        return dayNamesCurrent;
    }

    /**
     * The read-only test runs first, so a read-only instance throws InvalidOperationException even
     * when the array is also invalid. For example, a 12-element array passes the null test and
     * then fails the length test.
     */
    public final void checkMonthNames(String[] names) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }
        if (names == null) {
            throw new ArgumentNullException();
        }
        if (names.length != 13) {
            throw new ArgumentException("An array with exactly 13 elements is required");
        }
        // A negative result means no element is null. A hit reports its index, e.g. names[4] ==
        // null gives "Element at index 4 is null".
        int nullIndex = ValueConverter.indexOfInRange(names, null, 0, names.length);
        if (nullIndex >= 0) {
            throw new ArgumentNullException(StringUtils.format("Element at index {0} is null", nullIndex));
        }
    }

    public String getTimeSeparator() {
        return this.timeSeparator;
    }

    public void setTimeSeparator(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        if (value == null) {
            throw new ArgumentNullException();
        }
        this.timeSeparator = value;
    }

    /**
     * Unlike setFirstDayOfWeek, this setter does not check the value's range.
     */
    public void setCalendarWeekRule(int value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }
        this.calendarWeekRule = value;
    }

    /**
     * Stores a copy, so later changes to the caller's array do not reach this instance. The
     * 7-element check guarantees the array is non-empty, so copyArray really does copy it.
     */
    public void setDayNames(final String[] names) {
        checkDayNames(names);
        dayNamesCurrent = copyArray(names);
    }

    public final void checkDayNames(String[] names) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }
        if (names == null) {
            throw new ArgumentNullException();
        }
        if (names.length != 7) {
            throw new ArgumentException("An array with exactly 7 elements is required");
        }
        int nullIndex = ValueConverter.indexOfInRange(names, null, 0, names.length);
        if (nullIndex >= 0) {
            throw new ArgumentNullException(StringUtils.format("Element at index {0} is null", nullIndex));
        }
    }

    public void setYearMonthPattern(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        if (value == null) {
            throw new ArgumentNullException();
        }
        this.yearMonthPattern = value;
    }

    public void setFullDateTimePattern(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        if (value == null) {
            throw new ArgumentNullException();
        }
        this.fullDateTimePattern = value;
    }

    public void setShortTimePattern(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        if (value == null) {
            throw new ArgumentNullException();
        }
        this.shortTimePattern = value;
    }

    public void setFirstDayOfWeek(int value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        // For example, 7 or -1 throws, while 0 through 6 are accepted.
        if (value < 0 || value > 6) {
            throw new ArgumentOutOfRangeException();
        }
        this.firstDayOfWeek = value;
    }

    public void setPmDesignator(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        if (value == null) {
            throw new ArgumentNullException();
        }
        this.pmDesignator = value;
    }

    public void setShortDatePattern(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        if (value == null) {
            throw new ArgumentNullException();
        }
        this.shortDatePattern = value;
    }

    public void setAmDesignator(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        if (value == null) {
            throw new ArgumentNullException();
        }
        this.amDesignator = value;
    }

    public void setMonthDayPattern(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        if (value == null) {
            throw new ArgumentNullException();
        }
        this.monthDayPattern = value;
    }

    public String[] getMonthNames() {
        return copyArray(monthNamesCurrent);
    }

    public String[] getMonthNamesView() {
        return monthNamesCurrent;
    }

    public String[] getAbbreviatedDayNames() {
        return copyArray(abbreviatedDayNamesCurrent);
    }

    public String[] getAbbreviatedDayNamesView() {
        return abbreviatedDayNamesCurrent;
    }

    public void setDateSeparator(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        dateSeparator = value;
    }

    public void setLongTimePattern(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        if (value == null) {
            throw new ArgumentNullException();
        }
        this.longTimePattern = value;
    }

    /**
     * Copies state through the public setters and the check methods, so it applies the same
     * validation. If this instance holds a name array of the wrong length or with a null entry,
     * cloning throws. The result never shares any of this instance's name arrays, because each
     * getter hands out a fresh copy.
     */
    @Override
    public Object cloneObject() {
        DateTimeFormatInfo dtfi = new DateTimeFormatInfo(false);
        dtfi.setCalendarWeekRule(calendarWeekRule);
        dtfi.setFirstDayOfWeek(firstDayOfWeek);
        // Era names are copied only when set. Passing null to setEraNames would store the
        // one-entry default, whereas skipping the call leaves the clone's field null like the
        // source's.
        if (this.eraNames != null) {
            dtfi.setEraNames(this.eraNames);
        }
        if (this.abbreviatedEraNames != null) {
            dtfi.setAbbreviatedEraNames(this.abbreviatedEraNames);
        }
        dtfi.setAbbreviatedDayNames(this.getAbbreviatedDayNames());
        String[] shadowArray = this.getAbbreviatedMonthGenitiveNames();
        // Genitive and shortest-day names have no setter, so they are validated with the check
        // method and then assigned directly.
        dtfi.checkMonthNames(shadowArray);
        dtfi.abbreviatedMonthGenitiveNames = shadowArray;
        dtfi.setAbbreviatedMonthNames(this.getAbbreviatedMonthNames());
        dtfi.setDayNames(this.getDayNames());
        shadowArray = this.getMonthGenitiveNames();
        dtfi.checkMonthNames(shadowArray);
        dtfi.monthGenitiveNames = shadowArray;
        dtfi.setMonthNames(this.getMonthNames());
        shadowArray = this.getShortestDayNames();
        dtfi.checkDayNames(shadowArray);
        dtfi.shortestDayNames = shadowArray;
        dtfi.setAmDesignator(this.amDesignator);
        dtfi.setPmDesignator(this.pmDesignator);
        dtfi.setDateSeparator(this.dateSeparator);
        dtfi.setTimeSeparator(this.timeSeparator);
        dtfi.setFullDateTimePattern(this.fullDateTimePattern);
        dtfi.setLongDatePattern(this.longDatePattern);
        dtfi.setLongTimePattern(this.longTimePattern);
        dtfi.setShortDatePattern(this.shortDatePattern);
        dtfi.setShortTimePattern(this.shortTimePattern);
        // These three patterns have no setter and are assigned directly, without a null check.
        dtfi.rfc1123Pattern = this.rfc1123Pattern;
        dtfi.universalSortableDateTimePattern = this.universalSortableDateTimePattern;
        dtfi.sortableDateTimePattern = this.sortableDateTimePattern;
        dtfi.setMonthDayPattern(this.monthDayPattern);
        dtfi.setYearMonthPattern(this.yearMonthPattern);
        dtfi.alternateCalendars = this.getAlternateCalendars();
        if (this.formatOverrides != null) {
            dtfi.formatOverrides = new HashMap<>(this.formatOverrides);
        }
        dtfi.calendarId = this.calendarId;
        // getCalendar may fill this instance's own calendar field from calendarId as a side
        // effect. If it returns null, the clone fails with ArgumentNullException.
        CalendarBase cal = this.getCalendar();
        if (dtfi.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }
        if (cal == null) {
            throw new ArgumentNullException();
        }
        // The calendar object itself is shared between the source and the clone.
        dtfi.calendar = cal;
        dtfi.readOnly = false;
        return dtfi;
    }

    /**
     * Null stays null, and a zero-length array is returned as is because it has no elements to
     * protect. Any other array gets a new array holding the same String references, e.g. a 7-entry
     * array yields a different 7-entry array.
     */
    public final String[] copyArray(String[] array) {
        if (array == null) {
            return null;
        }

        int length = array.length;
        if (length == 0) {
            return array;
        }

        String[] res = new String[length];
        System.arraycopy(array, 0, res, 0, length);
        return res;
    }

    public String[] getAbbreviatedMonthGenitiveNames() {
        return copyArray(abbreviatedMonthGenitiveNames);
    }

    public String[] getMonthGenitiveNames() {
        return copyArray(monthGenitiveNames);
    }

    public String[] getShortestDayNames() {
        return copyArray(shortestDayNames);
    }

    /**
     * The result is cached only when it is non-null. A null from getHandler leaves the field null,
     * so the lookup runs again on the next call.
     */
    public CalendarBase getCalendar() {
        if (this.calendar == null) {
            this.calendar = CodecRegistry.getHandler(this.calendarId);
        }
        return this.calendar;
    }

    public String[] getAbbreviatedMonthNames() {
        return copyArray(abbreviatedMonthNamesCurrent);
    }

    public String[] getAbbreviatedMonthNamesView() {
        return abbreviatedMonthNamesCurrent;
    }

    /**
     * Null or empty input stores a one-entry default instead of an empty array.
     */
    public void setEraNames(String[] names) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }
        if (names == null || names.length <= 0) {
            this.eraNames = new String[] { "A.D." };
        } else {
            this.eraNames = this.copyArray(names);
        }
    }

    public void setAbbreviatedEraNames(String[] names) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }
        if (names == null || names.length <= 0) {
            this.abbreviatedEraNames = new String[] { "AD" };
        } else {
            this.abbreviatedEraNames = this.copyArray(names);
        }
    }

    /**
     * Uses the same 7-element, no-null rule as setDayNames.
     */
    public void setAbbreviatedDayNames(String[] names) {
        checkDayNames(names);
        abbreviatedDayNamesCurrent = copyArray(names);
    }

    /**
     * Requires 13 elements, so a caller passing only twelve month names gets ArgumentException.
     */
    public void setMonthNames(String[] names) {
        checkMonthNames(names);
        monthNamesCurrent = copyArray(names);
    }

    public void setAbbreviatedMonthNames(String[] names) {
        checkMonthNames(names);
        abbreviatedMonthNamesCurrent = copyArray(names);
    }


    public void setLongDatePattern(String value) {
        if (this.readOnly) {
            throw new InvalidOperationException("This instance is read only");
        }

        if (value == null) {
            throw new ArgumentNullException();
        }
        longDatePattern = value;
    }

    /**
     * Name arrays are compared by content, mostly through the copying getters, so each call
     * allocates copies. The calendar object, readOnly, formatOverrides and the pattern lists are
     * not compared. hashCode mixes in the same fields, so equal instances produce equal hashes.
     */
    @Override
    public boolean equals(Object obj) {
        boolean rv;
        if (obj == null || !(obj instanceof DateTimeFormatInfo)) {
            rv = false;
        } else {
            DateTimeFormatInfo dtfi = (DateTimeFormatInfo)obj;
            rv = this.calendarId == dtfi.calendarId
                && this.calendarWeekRule == dtfi.calendarWeekRule
                && this.firstDayOfWeek == dtfi.firstDayOfWeek
                && Arrays.equals(this.eraNames, dtfi.eraNames)
                && Arrays.equals(this.abbreviatedEraNames, dtfi.abbreviatedEraNames)
                && Arrays.equals(this.getAbbreviatedDayNames(), dtfi.getAbbreviatedDayNames())
                && Arrays.equals(this.getAbbreviatedMonthGenitiveNames(), dtfi.getAbbreviatedMonthGenitiveNames())
                && Arrays.equals(this.getAbbreviatedMonthNames(), dtfi.getAbbreviatedMonthNames())
                && Arrays.equals(this.getDayNames(), dtfi.getDayNames())
                && Arrays.equals(this.getMonthGenitiveNames(), dtfi.getMonthGenitiveNames())
                && Arrays.equals(this.getMonthNames(), dtfi.getMonthNames())
                && Arrays.equals(this.getShortestDayNames(), dtfi.getShortestDayNames())
                && StringUtils.equalsNullSafe(this.amDesignator, dtfi.amDesignator)
                && StringUtils.equalsNullSafe(this.pmDesignator, dtfi.pmDesignator)
                && StringUtils.equalsNullSafe(this.dateSeparator, dtfi.dateSeparator)
                && StringUtils.equalsNullSafe(this.timeSeparator, dtfi.timeSeparator)
                && StringUtils.equalsNullSafe(this.fullDateTimePattern, dtfi.fullDateTimePattern)
                && StringUtils.equalsNullSafe(this.longTimePattern, dtfi.longTimePattern)
                && StringUtils.equalsNullSafe(this.longDatePattern, dtfi.longDatePattern)
                && StringUtils.equalsNullSafe(this.shortDatePattern, dtfi.shortDatePattern)
                && StringUtils.equalsNullSafe(this.shortTimePattern, dtfi.shortTimePattern)
                && StringUtils.equalsNullSafe(this.rfc1123Pattern, dtfi.rfc1123Pattern)
                && StringUtils.equalsNullSafe(this.universalSortableDateTimePattern, dtfi.universalSortableDateTimePattern)
                && StringUtils.equalsNullSafe(this.sortableDateTimePattern, dtfi.sortableDateTimePattern)
                && StringUtils.equalsNullSafe(this.monthDayPattern, dtfi.monthDayPattern)
                && StringUtils.equalsNullSafe(this.yearMonthPattern, dtfi.yearMonthPattern)
                && Arrays.equals(this.getAlternateCalendars(), dtfi.getAlternateCalendars());
        }

        return rv;
    }

    /**
     * Each term multiplies the running value by 31, and int overflow wraps. The literal zero terms
     * still take part in that multiplication, so adding or removing one changes every result. For
     * example, with amDesignator null, the first two steps give (0*31+0)*31+0 = 0.
     */
    @Override
    public int hashCode() {
        int hc = 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + (amDesignator != null ? amDesignator.hashCode() : 0);
        hc = hc * 31 + (pmDesignator != null ? pmDesignator.hashCode() : 0);
        hc = hc * 31 + (dateSeparator != null ? dateSeparator.hashCode() : 0);
        hc = hc * 31 + (timeSeparator != null ? timeSeparator.hashCode() : 0);
        hc = hc * 31 + (shortDatePattern != null ? shortDatePattern.hashCode() : 0);
        hc = hc * 31 + (longDatePattern != null ? longDatePattern.hashCode() : 0);
        hc = hc * 31 + (shortTimePattern != null ? shortTimePattern.hashCode() : 0);
        hc = hc * 31 + (longTimePattern != null ? longTimePattern.hashCode() : 0);
        hc = hc * 31 + (monthDayPattern != null ? monthDayPattern.hashCode() : 0);
        hc = hc * 31 + (yearMonthPattern != null ? yearMonthPattern.hashCode() : 0);
        hc = hc * 31 + (fullDateTimePattern != null ? fullDateTimePattern.hashCode() : 0);
        hc = hc * 31 + (rfc1123Pattern != null ? rfc1123Pattern.hashCode() : 0);
        hc = hc * 31 + (sortableDateTimePattern != null ? sortableDateTimePattern.hashCode() : 0);
        hc = hc * 31 + (universalSortableDateTimePattern != null ? universalSortableDateTimePattern.hashCode() : 0);
        // Integer fields are added as raw values, e.g. firstDayOfWeek 1 adds 1 before the next
        // multiplication by 31.
        hc = hc * 31 + firstDayOfWeek;
        hc = hc * 31 + 0;
        hc = hc * 31 + calendarWeekRule;
        // Arrays.hashCode depends on content, which matches the content comparison that equals
        // makes with Arrays.equals.
        hc = hc * 31 + (abbreviatedDayNamesCurrent != null ? Arrays.hashCode(abbreviatedDayNamesCurrent) : 0);
        hc = hc * 31 + (dayNamesCurrent != null ? Arrays.hashCode(dayNamesCurrent) : 0);
        hc = hc * 31 + (monthNamesCurrent != null ? Arrays.hashCode(monthNamesCurrent) : 0);
        hc = hc * 31 + (abbreviatedMonthNamesCurrent != null ? Arrays.hashCode(abbreviatedMonthNamesCurrent) : 0);
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + (shortestDayNames != null ? Arrays.hashCode(shortestDayNames) : 0);
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + calendarId;
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;

        hc = hc * 31 + (eraNames != null ? Arrays.hashCode(eraNames) : 0);
        hc = hc * 31 + (abbreviatedEraNames != null ? Arrays.hashCode(abbreviatedEraNames) : 0);
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;

        hc = hc * 31 + (monthGenitiveNames != null ? Arrays.hashCode(monthGenitiveNames) : 0);
        hc = hc * 31 + (abbreviatedMonthGenitiveNames != null ? Arrays.hashCode(abbreviatedMonthGenitiveNames) : 0);
        hc = hc * 31 + 0;
        hc = hc * 31 + 0;

        hc = hc * 31 + (this.alternateCalendars != null ? Arrays.hashCode(this.alternateCalendars) : 0);
        hc = hc * 31 + 0;
        return hc;
    }

    @Override
    public Object adaptTo(TypeRef type) {
        // Answers only for exactly the DateTimeFormatInfo type. Any other type gives null, which
        // fromAdaptable treats as the signal to fall back.
        return type.isSameClass(ObjectConverter.typeOf(DateTimeFormatInfo.class)) ? this : null;
    }

    /**
     * Returns null when no alternate calendars are set, and otherwise a copy of the array.
     */
    public String[] getAlternateCalendars() {
        String[] res = null;
        if (this.alternateCalendars != null) {
            res = this.copyArray(this.alternateCalendars);
        }
        return res;
    }

}
