/*
 * Converts sort order numbers to and from the names ascending and descending.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SortOrder {
  public static final NameTable2 sortOrders;

  static {
    sortOrders = new NameTable2(1, new String[] { "ascending", "descending" });
  }

  public SortOrder() {
  }

  public static String toName(int sortOrder) {
    // The number is shifted by baseIndex before indexing names.
    return sortOrders.names[sortOrder - sortOrders.baseIndex];
  }

  public static int parse(String val) {
    // Unknown names map to 0.
    return sortOrders.containsName(val) ? sortOrders.indexOf(val) : 0;
  }
}
