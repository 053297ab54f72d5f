/*
 * Name table of the three data type names text, date and dateTime, numbered from base index 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DataTypeValues {

    public static final NameTable2 values = new NameTable2(
        1, //base index
        new String[]{
        "text"      ,
        "date"      ,
        "dateTime"
        }
    );
}
