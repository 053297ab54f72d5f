/*
 * Maps the alignment names "full" and "outside" to and from indexes offset by the table's
 * baseIndex; indexOf returns 0 for names the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentValues2 {

  public static final NameTable2 ALIGN_VALUES =
    new NameTable2(1, new String[] { "full", "outside" });

  public static String nameOf(int index) {
    return ALIGN_VALUES.names[index - ALIGN_VALUES.baseIndex];
  }

  public static int indexOf(String name) {
    if (ALIGN_VALUES.containsName(name)) {
      return ALIGN_VALUES.indexOf(name);
    }
    return 0;
  }
}
