/*
 * Shared NameTable2 holding the five compound line type names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CompoundLineTypes {
   public static final NameTable2 lineTypes = new NameTable2(new String[]{"sng", "dbl", "thickThin", "thinThick", "tri"});
}
