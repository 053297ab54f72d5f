/*
 * Maps constraint type names such as "alignOff" or "userA" to table indexes and back through one
 * shared NameTable2. nameOf reads the table's array after removing its base offset, while indexOf
 * passes the lookup to the table itself, so both directions depend on the same array order.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ConstraintTypeNames
{
    /**
     * Entry order fixes every index, so inserting or reordering a name shifts the index of every
     * later name; this table is built without an explicit base argument.
     */
    public static final NameTable2 names = new NameTable2(new String[] 
    	{ "alignOff", "b", "begMarg", "begPad", "bendDist", "bMarg", "bOff", "connDist", "ctrX", "ctrXOff", "ctrY", "ctrYOff", "diam", "endMarg", "endPad", "h", "hArH", "hOff", "l", "lMarg", "lOff", "none", 
        "primFontSz", "pyraAcctRatio", "r", "rMarg", "rOff", "secFontSz", "secSibSp", "sibSp", "sp", "stemThick", "t", "tMarg", "tOff", "userA", "userB", "userC", 
        "userD", "userE", "userF", "userG", "userH", "userI", "userJ", "userK", "userL", "userM", "userN", "userO", "userP", "userQ", "userR", "userS", 
        "userT", "userU", "userV", "userW", "userX", "userY", "userZ", "w", "wArH", "wOff" });

    /**
     * Subtracts the table's baseIndex before reading the array: with a base of b, nameOf(b)
     * returns "alignOff" and nameOf(b + 1) returns "b". An index below the base or past the last
     * entry throws ArrayIndexOutOfBoundsException.
     */
    public static String nameOf(int index)
    {
        NameTable2 table = ConstraintTypeNames.names;
        return table.names[index - table.baseIndex];
    }

    /**
     * Reverse of nameOf; what an unknown name returns is decided by NameTable2.indexOf.
     */
    public static int indexOf(String s)
    {
        return names.indexOf(s);
    }
}
