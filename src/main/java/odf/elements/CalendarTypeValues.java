package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The SpreadsheetML calendar types of a date filter (calendarType). Codes start at 1; 0 means a
 * name not in the table.
 */
public class CalendarTypeValues {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] {
        "none", "gregorian", "gregorianUs", "japan", "taiwan", "korea", "hijri", "thai", "hebrew",
        "gregorianMeFrench", "gregorianArabic", "gregorianXlitEnglish", "gregorianXlitFrench"
    });

    /** Names not in the table give 0. */
    public static int parseValue(String name) {
        return VALUES.containsName(name) ? VALUES.indexOf(name) : 0;
    }
}
