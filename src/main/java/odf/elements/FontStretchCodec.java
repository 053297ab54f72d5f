package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The font stretch names of svg:font-stretch. Codes start at 1; 0 means unset.
 */
public class FontStretchCodec {
    public static final NameTable2 STRETCHES = new NameTable2(1, new String[] {
        "normal", "ultra-condensed", "extra-condensed", "condensed", "semi-condensed",
        "semi-expanded", "expanded", "extra-expanded", "ultra-expanded"
    });
}
