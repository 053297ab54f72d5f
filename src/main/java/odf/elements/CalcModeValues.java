/*
 * Shared name table of the three calcMode names discrete, lin and fmla.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CalcModeValues
{
    public static final NameTable2 values;
    
    static {
        values = new NameTable2(new String[]{"discrete", "lin", "fmla"});
    }
}
