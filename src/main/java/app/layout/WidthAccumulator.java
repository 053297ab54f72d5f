/*
 * Sums the length of visited curves and polylines as one path. Each piece after the first also
 * adds the straight gap from the previous end point to its start. lastValue keeps that end point,
 * and started records whether any piece was seen.
 */
package app.layout;

import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.FontUtils;
import app.codec2.LongArray;
import app.codec2.Polyline;

/**
 Accumulates the length of the visited curves and polylines.
*/
public final class WidthAccumulator extends ElementVisitor {

  public float sum;
  public long lastValue;
  public boolean started;

  public WidthAccumulator() {
    this.lastValue = 0;
  }

  @Override
  public final void visitPath(CurveSegment2 curve) throws Exception {
    if (started) {
      sum += FontUtils.pointDistance(lastValue, curve.start);
    }
    sum += (float) FontUtils.bezierLength(curve.start, curve.control1, curve.control2, curve.end);

    lastValue = curve.end;
    started = true;

  }

  @Override
  public final void visitVertex(Polyline g) throws Exception {
    LongArray points= g.points;
    // An empty polyline adds nothing and leaves the last end point unchanged.
    if (points.count == 0) {
      return;
    }

    if (started) {
      sum += FontUtils.pointDistance(lastValue, points.get(0));
    }
    // A single-point polyline adds only the gap from the previous piece and becomes the new end
    // point.
    for (int i= 0, pc= g.points.count; i < pc - 1; i++) {
      sum += FontUtils.pointDistance(g.points.get(i), g.points.get(i + 1));
    }

    lastValue = g.points.get(g.points.count-1);
    started = true;
  }
}
