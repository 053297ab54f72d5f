package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The light rig directions (a:lightRig dir), numbered from 0 in schema order.
 */
public class LightRigDirections {
    public static final NameTable2 DIRECTIONS = new NameTable2(new String[] {
        "tl", "t", "tr", "l", "r", "bl", "b", "br"
    });
}
