/*
 * Registers the named chart data label positions and their numeric values with EnumBase.
 */
package app.chart2;

import app.text.EnumBase;

public final class DataLabelPosition extends EnumBase {
    static {
        EnumBase.register(new PlainEnumInfo(DataLabelPosition.class, Integer.class) {
            {
                // NotDefined is -1, and the actual positions take 0 to 8 in the listed order.
                nameValues.put("NotDefined", -1L);
                names = null;
                nameValues.put("Bottom", 0L);
                names = null;
                nameValues.put("BestFit", 1L);
                names = null;
                nameValues.put("Center", 2L);
                names = null;
                nameValues.put("InsideBase", 3L);
                names = null;
                nameValues.put("InsideEnd", 4L);
                names = null;
                nameValues.put("Left", 5L);
                names = null;
                nameValues.put("OutsideEnd", 6L);
                names = null;
                nameValues.put("Right", 7L);
                names = null;
                nameValues.put("Top", 8L);
                names = null;
            }
        });
    }
}
