/*
 * Holds the fixed list of cell value type names as one shared NameTable2 table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CellValueTypes{
public static final NameTable2 valueTypes=new NameTable2(1,new String[]{
"regular",
"number",
"date",
"currentTime",
"currentDate",
"calculated"
});
}//end of CellValueTypes
