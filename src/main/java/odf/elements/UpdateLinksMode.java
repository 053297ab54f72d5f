/*
 * Turns an update-links name, "userSet", "never" or "always", into its code in a shared
 * NameTable2; unknown names give 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class UpdateLinksMode
{
    public static final NameTable2 UPDATE_MODES;

    public static int modeIndex(final String name) {
        return UpdateLinksMode.UPDATE_MODES.containsName(name) ? UpdateLinksMode.UPDATE_MODES.indexOf(name) : 0;
    }

    static {
        UPDATE_MODES = new NameTable2(1, new String[] { "userSet", "never", "always" });
    }
}
