/*
 * Holds a static NameTable2 of five blend-mode names, and indexOf looks a name up in it.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BlendModes {
    public static final NameTable2 BLEND_MODES = new NameTable2(new String[] {"darken", "lighten", "mult", "over", "screen"});

    public BlendModes() {
        super();
    }

    public static int indexOf(String name) {
        return BLEND_MODES.indexOf(name);
    }
}
