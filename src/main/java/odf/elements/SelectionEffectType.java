/*
 * Holds a name table of the seven selection-effect names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SelectionEffectType {
   public static final NameTable2 VALUES = new NameTable2(1,
         new String[] { "blinkBackground", "lights", "antsBlack", "antsRed", "shimmer", "sparkle", "none" });
}
