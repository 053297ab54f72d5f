/*
 * Converts between shade model names and int codes through one name table, with 0 standing for any
 * unknown name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShadeModels {
   public static final NameTable2 MODELS = new NameTable2(1, new String[]{"flat", "phong", "gouraud", "draft"});

   public static String modelName(int value) {
      // Indexes names by value minus the table's base index.
      return MODELS.names[value - MODELS.baseIndex];
   }

   public static int parseModel(String name) {
      return MODELS.containsName(name)?MODELS.indexOf(name):0;
   }
}
