/*
 * Builds, once at class load, a shared NameTable2 holding the two cross-between names "between"
 * and "midCat".
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AxisCrossBetween
{


    public static final NameTable2 CROSS_BETWEEN_VALUES;

    static
    {
        String[] crossBetweenValues;

        crossBetweenValues = new String[] { "between", "midCat"};
        CROSS_BETWEEN_VALUES = new NameTable2( crossBetweenValues );
    }

}
