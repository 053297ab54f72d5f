/*
 * Checks parallel fraction and color arrays for a gradient and stores them so the stops run from
 * exactly 0 to 1. The arrays must have equal length, hold at least two stops and keep every
 * fraction within 0 to 1.
 */
package app.codec2;

public final class GradientStops
{

   public float[] offsets;
   public int[] colors;

   public GradientStops(float[] fractions, int[] colorValues)
   {
      if(colorValues.length != fractions.length) {
         throw new IllegalArgumentException("Colors and positions must have equal size");
      } else if(colorValues.length < 2) {
         throw new IllegalArgumentException("User must specify at least 2 colors");
      } else {
         float[] values = fractions;
         int count = fractions.length;

         int n;
         for(n = 0; n < count; ++n) {
            float fraction = values[n];
            if(fraction < 0.0F || fraction > 1.0F) {
               throw new IllegalArgumentException("Fraction values must be in the range 0 to 1: " + fraction);
            }
         }

         boolean padEnd = false;
         boolean padStart = false;
         n = fractions.length;
         // A first fraction other than 0 adds a leading stop at 0 with the first color, and a last
         // fraction other than 1 adds a trailing stop at 1 with the last color. Example: fractions
         // {0.2, 0.8} with colors {A, B} become offsets {0, 0.2, 0.8, 1} and colors {A, A, B, B}.
         if(fractions[0] != 0.0F) {
            ++n;
            padStart = true;
         }

         if(fractions[fractions.length - 1] != 1.0F) {
            ++n;
            padEnd = true;
         }

         this.offsets = new float[n];
         this.colors = new int[n];
         // When a leading stop is added the given values shift one place right, leaving slot 0 for
         // it.
         System.arraycopy(fractions, 0, this.offsets, padStart?1:0, fractions.length);
         System.arraycopy(colorValues, 0, this.colors, padStart?1:0, colorValues.length);
         if(padStart) {
            this.offsets[0] = 0.0F;
            this.colors[0] = colorValues[0];
         }

         if(padEnd) {
            this.offsets[n - 1] = 1.0F;
            this.colors[n - 1] = colorValues[colorValues.length - 1];
         }

      }
   }

}
