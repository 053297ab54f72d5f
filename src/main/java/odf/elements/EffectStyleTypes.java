/*
 * Holds one shared lookup table of three effect style names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class EffectStyleTypes {
    public static final NameTable2 STYLES =
            new NameTable2(1, new String[] {"none", "embossed", "engraved"});
}
