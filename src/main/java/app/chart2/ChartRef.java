/*
 * Holds one placeholder record reference, which stays null until a caller assigns it.
 */
package app.chart2;

import ppt.records.PlaceholderAtom;

public class ChartRef {
  public PlaceholderAtom value = null;
}
