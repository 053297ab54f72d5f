/*
 * Holds a fixed, ordered name table of ten calendar names, from gregorian to gregorianXlitFrench.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CalendarTypes {


    public CalendarTypes() {
    }

    public static final NameTable2 CALENDAR_TYPES = new NameTable2(1, new String[]{
        "gregorian",
        "hijri",
        "hebrew",
        "taiwan",
        "japan",
        "thai",
        "korea",
        "saka",
        "gregorianXlitEnglish",
        "gregorianXlitFrench"
    });
}
