/*
 * Maps diagram node type names to integer codes through a shared name table, and returns 0 for any
 * name not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DiagramNodeTypes
{
    public static final NameTable2 NODE_TYPES = new NameTable2(1, new String[]{"node", "asst", "doc", "pres", "parTrans", "sibTrans"});

    public static int parseNodeType(String code)
    {
        return NODE_TYPES.containsName(code) ? NODE_TYPES.indexOf(code) : 0;
    }

}
