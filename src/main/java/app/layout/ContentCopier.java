package app.layout;

import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.LongArray;
import app.codec2.PathBuilder;
import app.codec2.Polyline;

/**
 * Builds a path from visited elements by inserting each one at the
 * front of the target with its points in reverse order.
 */
public final class ContentCopier extends ElementVisitor {

  public PathBuilder target;

  /**
   * Inserts the curve with its points reversed at the front of the target.
   */
  @Override
  public final void visitPath(CurveSegment2 value) {
    // The control points are swapped along with the ends, so the curve keeps its shape when
    // traversed backwards.
    CurveSegment2 curveSegment = new CurveSegment2(
        value.end,
        value.control2,
        value.control1,
        value.start);
    // Inserting at index 0 puts later-visited elements first, which reverses the whole sequence.
    target.insert(0, curveSegment);
  }

  /**
   * Inserts a reversed copy of the polyline at the front of the target.
   */
  @Override
  public final void visitVertex(Polyline value) {
    LongArray longs = new LongArray(value.points);
    longs.reverse();
    Polyline polyline = new Polyline(longs, false);
    target.insert(0, polyline);
  }
}
