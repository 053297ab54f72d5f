/*
 * Builds miter joins at a stroke corner and bounds their length with a conic built from the pen.
 * stroke reads the corner from the renderer state and the next segment from end. It calls
 * computeJoinPoints once with the box offsets and once with the box width and height, and writes
 * each pair into the target contour. computeJoinPoints first crosses the two offset lines; when
 * that crossing lies farther from the corner than width, it moves each side onto the pen conic.
 */
package f.g.b.yf0.stroke;

import f.g.b.yf0.path.CornerBox;
import app.path.curve.ContourState;
import app.path.curve.PathRenderer;
import app.path.curve.PathState;
import app.drawing3.FloatPoint;
import app.drawing3.Pen;
import f.g.b.yf0.geom.Conic;
import f.g.b.yf0.geom.Curve;
import app.util.refs.ArrayUtil;

public class MiterStroker extends AbstractStroker {
  /** Path form of pen. */
  public Conic pathStyle;

  /** Pen {@link Pen#miterLimit} * (pen width / 2). */
  public float width;

  public MiterStroker(Pen pen) {
    /* Define limit of join as width / 2 * miterLimit */
    float limitWithPenWidth = pen.width / 2f;
    // For a pen 10 wide with miterLimit 4, this gives 4 * 5 = 20.
    this.width = pen.miterLimit * limitWithPenWidth;

    /* Compute pen shape as conic */
    pathStyle = Conic.fromMatrix(width, pen.getTransform());
  }

  @Override
  public void stroke(PathRenderer ctx, ContourState target, FloatPoint end, CornerBox box, boolean leftSide) {
    PathState state = ctx.state;

    /* Stroke main points */
    float ptCx = state.ptD.getX();
    float ptCy = state.ptD.getY();

    /* Stroke main points */
    float ptBx = end.getX();
    float ptBy = end.getY();

    /* Current point */
    float ptAx = state.ptC.getX();
    float ptAy = state.ptC.getY();

    /* Stroke points. */
    CornerBox strokeBox = target.rightStroke;

    /* Compute join point for left/internal */
    boolean internal = !(target.item.isRounded() || (ctx.single && !isOuterSide(target.leftEdge, leftSide)));
    // This runs unless the item is rounded, or the stroke is single-curve and the left edge is not
    // on the outer side.
    if (internal) {
      FloatPoint[] join = computeJoinPoints(ptAx, ptAy, ptCx, ptCy, ptBx, ptBy, strokeBox.offsetX, strokeBox.offsetY, box.offsetX, box.offsetY, width);
      // Both points must be valid; otherwise the contour keeps the left and right points it
      // already held.
      if (ArrayUtil.isValid(join[0]) && ArrayUtil.isValid(join[1])) {
        target.leftPoints  = join[0];
        target.rightPoints = join[1];
      }
    }

    /* Compute join point for right/external. */
    boolean external = (target.item.isRounded() ||
                       (!ctx.single || isOuterSide(target.rightEdge, leftSide)));
    // Rounded items, multi-curve strokes, and single strokes whose right edge is outer all get
    // corner points.
    if (external) {
      FloatPoint[] join = computeJoinPoints(ptAx, ptAy, ptCx, ptCy, ptBx, ptBy, strokeBox.width, strokeBox.height, box.width, box.height, width);
      if (ArrayUtil.isValid(join[0]) && ArrayUtil.isValid(join[1])) {
        target.leftCorner  = join[0];
        target.rightCorner = join[1];
      }
    }
  }

  /**
   * Casts a line from the offset point in the direction from from to candidate, takes the conic
   * hit nearer to that direction vector, and shifts it back by from. Returns candidate if that hit
   * lies beyond limit, and null when the line misses the conic.
   */
  public final FloatPoint intersectOffset(FloatPoint from, FloatPoint candidate, float limit, float offsetX, float offsetY) {
    FloatPoint move = new FloatPoint(candidate.getX() - from.getX(), candidate.getY() - from.getY());
    Curve line = new Curve(new FloatPoint(offsetX, offsetY), move);
    FloatPoint[] hs = pathStyle.intersectLine(line);
    if (hs != null) {
      FloatPoint pt = (ArrayUtil.distance(hs[0], move) < ArrayUtil.distance(hs[1], move)) ? hs[0] : hs[1];
      pt.setX(pt.getX() + from.getX());
      pt.setY(pt.getY() + from.getY());
      if (ArrayUtil.distance(from, pt) > limit) {
        return candidate;
      } else {
        return pt;
      }
    } else {
      return null;
    }
  }

  public FloatPoint[] computeJoinPoints(float ptAx, float ptAy, float ptCx, float ptCy, float ptBx, float ptBy, float ptT1x, float ptT1y, float ptT2x, float ptT2y, float limit) {
    // Offset point on left track.
    FloatPoint os0 = new FloatPoint(ptAx + ptT1x, ptAy + ptT1y);
    // Offset point on right track.
    FloatPoint os1 = new FloatPoint(ptAx + ptT2x, ptAy + ptT2y);

    // Start computing join point as crossing of lines.
    FloatPoint join = computeJoinPoint(ptAx, ptAy, ptCx, ptCy, ptBx, ptBy, ptT1x, ptT1y, ptT2x, ptT2y);
    FloatPoint pivot = new FloatPoint(ptAx, ptAy);
    FloatPoint pv0, pv1;

    float length = (float) ArrayUtil.distance(pivot, join);
    // A join closer than width is used for both sides. Otherwise a side keeps its plain offset
    // point when intersectOffset finds no hit. Since length is passed as the limit, a hit past the
    // join returns the join itself.
    if (limit < length) {
      pv0 = intersectOffset(pivot, join, length, ptT1x, ptT1y);
      pv1 = intersectOffset(pivot, join, length, ptT2x, ptT2y);

      if (pv0 != null) os0 = pv0;
      if (pv1 != null) os1 = pv1;
      return new FloatPoint[]{os0, os1};
    }

    return new FloatPoint[]{join, join};
  }

}
