package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The display units of a chart-ex axis (cx:units unit). Codes start at 1; 0 means unset.
 */
public class Units {
    public static final NameTable2 UNIT_NAMES = new NameTable2(1, new String[] {
        "hundreds", "thousands", "tenThousands", "hundredThousands", "millions", "tenMillions", "hundredMillions", "billions", "trillions", "percentage"
    });
}
