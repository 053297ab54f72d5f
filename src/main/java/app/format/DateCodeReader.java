package app.format;

import globalization.CultureInfo;
import globalization.DateTimeFormatInfo;

/**
 * Reads the AM/PM designators of the culture with the given locale id (the id of a [$-xxxx]
 * format tag).
 */
public class DateCodeReader {
    public DateCodeEntry entry;

    public DateCodeReader(int localeId, boolean useUserOverride) {
        DateTimeFormatInfo info = new CultureInfo(localeId, useUserOverride).getDateTimeFormat();
        this.entry = new DateCodeEntry(info.amDesignator, info.pmDesignator);
    }
}
