package app.chart2;

import app.text.EnumBase;

/**
 * Registered constants: NotDefined is -1 and the others run from 0 to 8. Values are stored as
 * numbers, so renumbering changes their meaning.
 */
public final class DataLabelPosition extends EnumBase {
    static {
        EnumBase.register(new PlainEnumInfo(DataLabelPosition.class, Integer.class) {
            {
                constants.put("NotDefined", -1L);
                // Clearing cache after each put keeps it from holding values built before this
                // constant existed.
                cache = null;
                constants.put("Bottom", 0L);
                cache = null;
                constants.put("BestFit", 1L);
                cache = null;
                constants.put("Center", 2L);
                cache = null;
                constants.put("InsideBase", 3L);
                cache = null;
                constants.put("InsideEnd", 4L);
                cache = null;
                constants.put("Left", 5L);
                cache = null;
                constants.put("OutsideEnd", 6L);
                cache = null;
                constants.put("Right", 7L);
                cache = null;
                constants.put("Top", 8L);
                cache = null;
            }
        });
    }
}
