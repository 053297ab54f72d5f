/*
 * Provides one shared NameTable2 of the value source names value, formula and none.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueSourceKinds
{

    //----------------------------------------------------------------------
    //   Constant Fields

    public static final NameTable2 valueSourceTypes = new NameTable2(1,
        new String[]{"value", "formula", "none"}
    );

}
