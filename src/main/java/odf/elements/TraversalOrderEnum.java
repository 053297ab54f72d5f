/*
 * Maps the seventeen traversal order names to table indexes; parseValue checks membership first
 * and returns 0 for names outside the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TraversalOrderEnum {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] {"whole", "depthByNode", "depthByBranch", "breadthByNode", "breadthByLvl", "cw", "cwIn", "cwOut", "ccw", "ccwIn", "ccwOut", "inByRing", "outByRing", "up", "down", "allAtOnce", "cust"});

    public static int parseValue(String value) {
        return VALUES.containsName(value) ? VALUES.indexOf(value) : 0;
    }
}
