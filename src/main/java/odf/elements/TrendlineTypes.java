package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The chart trendline types (c:trendlineType val), numbered from 1.
 */
public class TrendlineTypes {
    public static final NameTable2 trendlineTypeNames = new NameTable2(1, new String[] {
        "exp", "linear", "log", "movingAvg", "poly", "power"
    });
}
