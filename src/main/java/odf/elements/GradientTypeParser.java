/*
 * Maps a gradient type name to its index in a fixed name table, returning 0 for any name the table
 * does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class GradientTypeParser
  {
    public final static NameTable2 gradientTypes = new NameTable2(1, new String[] { "linear", "axial", "radial", "ellipsoid", "square", "rectangular" });

    public static int gradientTypeIndex(String name) {
        if (gradientTypes.containsName(name))
          return gradientTypes.indexOf(name);
        return 0;
    }
}
