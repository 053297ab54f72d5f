/*
 * Builds, once at class load, a shared name table of three click-event names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ClickEventNames
{
    public static final NameTable2 clickEventNames;
    
    static {
        clickEventNames = new NameTable2(new String[] { "sameClick", "lastClick", "nextClick" });
    }
}
