/*
 * Maps a shape type string to its index in a shared name table, returning 0 for any name the table
 * lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShapeTypeParser {
   public static final NameTable2 shapeTypeValues = new NameTable2(1, new String[]{"normal", "path", "shape"});

   public static int parseShapeType(String value) {
      if (shapeTypeValues.containsName(value)) {
         return shapeTypeValues.indexOf(value);
      } else {
         return 0;
      }
   }
}
