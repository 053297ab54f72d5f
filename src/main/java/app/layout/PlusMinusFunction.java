/*
 * An Interpolator whose result is value1 + value2 - t; for inputs 2, 3 and 1 it returns 4.
 */
package app.layout;

public final class PlusMinusFunction
   implements Interpolator
   {
   @Override
   public final double interpolate(double value1, double value2, double t)
      {
      return value1 + value2 - t;
      }
   }
