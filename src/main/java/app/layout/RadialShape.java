/*
 * Turns a stored angle and two radii into an RGB colour through HSL. Equality, hashing and copy
 * all cover the angle, both radii and the base-class state.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.DoubleFormatter;
import app.codec2.HslColor;
import app.codec2.MathUtil2;

public final class RadialShape extends FillTransform
{
  public double radiusY;
  public double radiusX;
  public CircularTime angle = new CircularTime(0.0);

  @Override
  public final Color2 resolveColor(Marker8 tr)
  {
    // The hue is angle minutes over 360, so 180 minutes gives 0.5; radiusY is the second HSL
    // argument and radiusX the third.
    return new HslColor(angle.toMinutes() / ((double)(60 * 6)), radiusY, radiusX)
        .toRgb();
  }

  @Override
  public final boolean equals(Object x)
  {
    if (!super.equals(x))
      return false;
    RadialShape that = (RadialShape)x;
    return
      ChartXmlWriter.equalsOrBothNull(that.angle, this.angle) &&
      MathUtil2.areEqual(that.radiusX, this.radiusX) &&
      MathUtil2.areEqual(that.radiusY, this.radiusY);
  }

  @Override
  public final FillTransform copy()
  {
    RadialShape that = new RadialShape();
    that.radiusY = this.radiusY;
    that.radiusX = this.radiusX;

    // The copy shares the same CircularTime object as the original rather than a new one.
    that.angle = this.angle;
    copyTo(that);
    return that;
  }

  @Override
  public final int hashCode()
  {
    return super.hashCode()
      ^ DoubleFormatter.hashOf(angle.millis)
      ^ DoubleFormatter.hashOf(radiusX)
      ^ DoubleFormatter.hashOf(radiusY);
  }

  @Override
  public final int getKind()
  {
    return 1;
  }
}
