/*
 * Keeps the six color-effect mode names in a fixed-order table. parseMode returns a name's table
 * index narrowed to a byte.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ColorEffectMode
{
    public static final NameTable2 MODES;
    
    static {
        MODES = new NameTable2(new String[] { "none", "norm", "lighten", "lightenLess", "darken", "darkenLess" });
    }
    
    public static byte parseMode(String mode) {
        return (byte)ColorEffectMode.MODES.indexOf(mode);
    }
}
