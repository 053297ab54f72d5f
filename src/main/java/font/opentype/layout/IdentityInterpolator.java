package font.opentype.layout;

/**
 * Vector along the x axis: interpolation always picks a; apply moves only the x coordinate and
 * sets that index's closed flag.
 */
public class IdentityInterpolator extends Interpolator {
   @Override
   public double interpolate(double a, double b) {
      return a;
   }

   @Override
   public void apply(GlyphData2 data, int index, double d) {
      data.xCoords[index] += d;
      data.closedFlags[index] = true;
   }
}
