/*
 * Maps the copy-mode names "new" and "replace" to integer codes through one shared NameTable2;
 * modeIndex gives 0 for an unknown name, and modeName subtracts the table's base index to find the
 * name again.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CopyMode
{
    public static final NameTable2 COPY_MODES;
    
    public static String modeName(final int mode) {
        return CopyMode.COPY_MODES.names[mode - CopyMode.COPY_MODES.baseIndex];
    }
    
    public static int modeIndex(final String name) {
        return CopyMode.COPY_MODES.containsName(name) ? CopyMode.COPY_MODES.indexOf(name) : 0;
    }
    
    static {
        COPY_MODES = new NameTable2(1, new String[] { "new", "replace" });
    }
}
