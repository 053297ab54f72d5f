/*
 * Maps a toggle string to its ENABLE_STATES index, returning 0 for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ToggleParser {
    
    public static final NameTable2 ENABLE_STATES = new NameTable2(1, new String[] { "enabled", "disabled" });
   
    
    public static int parseToggle(final String val)
    {
        return ENABLE_STATES.containsName(val) ? ENABLE_STATES.indexOf(val) : 0;
    }
    
}
