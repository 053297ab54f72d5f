/*
 * Declares a hook mapping three float inputs into a caller-supplied result array.
 */
package app.codec2;

public abstract class ColorInterpolator
{
   public abstract void interpolate(float first, float second, float third, float[] result);

}
