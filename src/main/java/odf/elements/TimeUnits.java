/*
 * Holds a static NameTable2 of three time-unit names, and indexOf looks a value up in it.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TimeUnits {

    public static final NameTable2 TIME_UNITS = new NameTable2(
            new String[] {"days", "months", "years"});

    public TimeUnits() {
        super();
    }

    public static int indexOf(String value) {
        return TIME_UNITS.indexOf(value);
    }
}
