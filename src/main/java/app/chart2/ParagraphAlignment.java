package app.chart2;

import app.text.EnumBase;

/**
 * Registered constants: NotDefined is -1, and Left through Distributed are 0 to 5.
 */
public final class ParagraphAlignment extends EnumBase {
    static {
        EnumBase.register(new PlainEnumInfo(ParagraphAlignment.class, Integer.class) {
            {
                constants.put("NotDefined", -1L);
                // Clearing cache after each put keeps it from holding values built before this
                // constant existed.
                cache = null;
                constants.put("Left", 0L);
                cache = null;
                constants.put("Center", 1L);
                cache = null;
                constants.put("Right", 2L);
                cache = null;
                constants.put("Justify", 3L);
                cache = null;
                constants.put("JustifyLow", 4L);
                cache = null;
                constants.put("Distributed", 5L);
                cache = null;
            }
        });
    }
}
