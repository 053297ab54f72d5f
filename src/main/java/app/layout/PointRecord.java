/*
 * Geometry entry of kind 16 holding an x and y point. equals first requires the base check to
 * pass, then compares x approximately and y with an equality helper. The hash combines the kind
 * with both coordinates.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

// Geometry entry holding a point.
public final class PointRecord extends GeomEntry
{
    public double x;
  public double y;

  @Override
	public final boolean equals(Object obj) {
    if (!super.equals(obj)) {
      return false;
    }

    final PointRecord op = (PointRecord) obj;
    return app.codec2.ChartXmlWriter.equalsOrBothNull(op.y, this.y) && app.codec2.MathUtil2.nearlyEqual(op.x, this.x);
  }

  @Override
	public final int hashCode() {
    return this.key() ^ app.codec2.DoubleFormatter.hashDouble(this.x)
        ^ app.codec2.DoubleFormatter.hashDouble(this.y);
  }

  @Override
	public final int key() {
    return 16;
  }
}
