/*
 * Holds a 256-entry int palette together with public length and offset values.
 */
package app.chart;

public class ColorLookup {
   public int[] palette = new int[256];
   public int length;
   public int offset;
}
