/*
 * Maps label position names to indexes, handing any name straight to indexOf with no membership
 * check.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LabelPositionEnum {
    public static final NameTable2 VALUES = new NameTable2(new String[]{"auto", "cust", "percent", "pos", "val"});

    public static int parseValue(String value) {
        return VALUES.indexOf(value);
    }
}
