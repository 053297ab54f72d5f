/*
 * Holds one shared name table that lists five kinds of error bar value.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ErrorBarTypes
{
    public static final NameTable2 TYPES = new NameTable2(1, new String[] { "cust", "fixedVal", "percentage", "stdDev", "stdErr" });

}
