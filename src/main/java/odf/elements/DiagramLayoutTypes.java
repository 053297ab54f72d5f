/*
 * Holds the fixed name table for diagram layout types, built without the leading numeric argument
 * the sibling tables pass.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DiagramLayoutTypes
{
    public static final NameTable2 diagramLayoutNames;
    
    static {
        diagramLayoutNames = new NameTable2(new String[] { "composite", "conn", "cycle", "hierChild", "hierRoot", "lin", "pyra", "snake", "sp", "tx" });
    }
}
