/*
 * Holds one shared table of three reference kind names, built at class load.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ReferenceTypes
{
    public static final NameTable2 kinds;
    
    static {
        kinds = new NameTable2(1, new String[]{"named", "previous", "next"});
    }
}
