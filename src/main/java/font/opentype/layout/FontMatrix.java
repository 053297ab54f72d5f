/*
 * Plain holder for a matrix stored as a raw array of doubles.
 */
package font.opentype.layout;

public class FontMatrix {
   public double[] values;
}
