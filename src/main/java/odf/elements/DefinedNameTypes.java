/*
 * Name table of eight defined-name kinds, built with 0x01 passed before the names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DefinedNameTypes
{
    public static final NameTable2 DEFINED_NAME_TYPES = new NameTable2(0x01, new String[] {"sheet", "printArea", "autoFilter", "range",
            "chart", "pivotTable", "query", "label"});
}
