/*
 * Holds one shared table of four persistence names and returns a name's position in it.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PersistTypes {
   public static final NameTable2 persistNames = new NameTable2(new String[]{"persistPropertyBag", "persistStream", "persistStreamInit", "persistStorage"});

   public static int persistIndex(String name) {
      return persistNames.indexOf(name);
   }
}
