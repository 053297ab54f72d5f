package app.layout;

/**
 * Scales a value by the sine of the angle of the point (x, y).
 */
public final class SineWave implements Interpolator
{

  @Override
  public final double interpolate(
      double value,
      double x,
      double y)
  {
    // For x 1, y 1 the angle is π/4, so value 10 gives about 7.07. At the origin atan2 is 0,
    // giving 0.
    return value * Math.sin(Math.atan2(y, x));
  }

}
