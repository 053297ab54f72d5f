/*
 * Holds the shared name table for the two color model names, rgb and hsl.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ColorModelEnum {
    
    public static final NameTable2 colorModels = new NameTable2(new String[] { "rgb", "hsl" });

}
