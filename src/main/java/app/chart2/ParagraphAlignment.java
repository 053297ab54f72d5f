/*
 * Registers the paragraph alignment names and their numeric values with EnumBase.
 */
package app.chart2;

import app.text.EnumBase;

public final class ParagraphAlignment extends EnumBase {
    static {
        EnumBase.register(new PlainEnumInfo(ParagraphAlignment.class, Integer.class) {
            {
                // NotDefined is -1, and Left through Distributed take 0 to 5 in the listed order.
                nameValues.put("NotDefined", -1L);
                names = null;
                nameValues.put("Left", 0L);
                names = null;
                nameValues.put("Center", 1L);
                names = null;
                nameValues.put("Right", 2L);
                names = null;
                nameValues.put("Justify", 3L);
                names = null;
                nameValues.put("JustifyLow", 4L);
                names = null;
                nameValues.put("Distributed", 5L);
                names = null;
            }
        });
    }
}
