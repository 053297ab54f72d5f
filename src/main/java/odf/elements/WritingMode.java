/*
 * Maps writing-mode names to indexes of NAMES and back; nameOf subtracts NAMES.baseIndex from the
 * index, while indexOf returns 0 for any unknown name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class WritingMode {

   public static String nameOf(int index) {

      return NAMES.names[index - NAMES.baseIndex];

   }

   public static int indexOf(String name) {

      return NAMES.containsName(name)
         ? NAMES.indexOf(name)
         : 0;

   }

   public static final NameTable2 NAMES = new NameTable2(
      1, new String[] {
         "lr-tb", "rl-tb", "tb-rl", "tb-lr", "lr", "rl", "tb", "page"
      });

}
