/*
 * interpolate returns b; apply adds d to yCoords[index] and sets that index's smoothFlags entry.
 */
package font.opentype.layout;

public class ValueAdjuster extends Interpolator {
   @Override
   public double interpolate(double a, double b) {
      return b;
   }

   @Override
   public void apply(GlyphData2 data, int index, double d) {
      data.yCoords[index] += d;
      data.smoothFlags[index] = true;
   }
}
