/*
 * Maps trigger names to int codes and back through a one-entry name table holding onLoad.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TriggerTypes
{
    public static final NameTable2 TRIGGERS;
    
    public static String nameOf(final int n) {
        final NameTable2 triggers = TriggerTypes.TRIGGERS;
        return triggers.names[n - triggers.baseIndex];
    }
    
    public static int indexOf(final String s) {
        // A name not in the table gives 0 instead of a table index.
        return TriggerTypes.TRIGGERS.containsName(s) ? TriggerTypes.TRIGGERS.indexOf(s) : 0;
    }
    
    static {
        TRIGGERS = new NameTable2(1, new String[] { "onLoad" });
    }
}
