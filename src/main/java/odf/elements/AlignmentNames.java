/*
 * Looks up alignment names in a four-entry table and turns a name into its index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Alignment names and their indices.
 */
public class AlignmentNames {
  public static final NameTable2 ALIGN_VALUES = new NameTable2(
          1, new String[] {
          "left", "right", "inner", "outer"
  }
  );

  /**
   * Names outside the table give 0, because containsName is checked before indexOf is used.
   */
  public static int toAlignmentIndex(String value) {
    return ALIGN_VALUES.containsName(value) ? ALIGN_VALUES.indexOf(value)
            : 0;
  }
}
