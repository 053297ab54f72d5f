/*
 * Moves path and polyline points that lie right of the page rectangle's horizontal middle by the
 * difference between the new page width and the rectangle's width. Points at or left of the middle
 * stay put. For example, x 10 and width 200 give a threshold of 110, and a new width of 300 shifts
 * the points on the right by 100.
 */
package app.layout;

import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.FloatRect;
import app.codec2.Matrix2;
import app.codec2.Polyline;

public final class ClipMirror extends ElementVisitor
{
  public Matrix2 path;
  public float threshold;

  public ClipMirror(float newPageWidth, FloatRect pageRect)
  {
    this.threshold = pageRect.width / 2 + pageRect.x;
    this.path = new Matrix2();
    this.path.translate(newPageWidth - pageRect.width, 0);
  }

  @Override
  public final void visitPath(CurveSegment2 pp)
  {
    pp.start = this.mirrorCoord(pp.start);
    pp.control1 = this.mirrorCoord(pp.control1);
    pp.control2 = this.mirrorCoord(pp.control2);
    pp.end = this.mirrorCoord(pp.end);
  }

  @Override
  public final void visitVertex(Polyline geom)
  {
    for (int i = 0; i < geom.points.size; i++)
    {
      geom.points.set(i, this.mirrorCoord(geom.points.get(i)));
    }
  }

  // Shifts a packed point only when its x lies beyond the threshold.
  public final long mirrorCoord(long point)
  {
    // The x coordinate is the low 32 bits of the packed point, read as float bits.
    final float x = Float.intBitsToFloat((int) point);

    if (x > threshold)
    {
      point = this.path.transform(point);
    }
    return point;
  }
}
