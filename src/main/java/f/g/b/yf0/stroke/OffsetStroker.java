package f.g.b.yf0.stroke;

import f.g.b.yf0.arc.ArcParams;
import f.g.b.yf0.arc.ArcPathBuilder;
import f.g.b.yf0.path.CornerBox;
import app.graphics.brush.AffineMatrix;
import app.path.curve.ContourState;
import app.path.curve.PathRenderer;
import app.path.curve.PathState;
import app.drawing3.FloatPoint;
import app.path.PathItem;
import app.path.PathItemList;
import app.util.refs.ArrayUtil;

import java.util.Iterator;

/**
 * Offset path from curve [P] and offset [T1] and [T2].
 */
public class OffsetStroker extends AbstractStroker {
  /** Arc modification parameters for left track. */
  public final ArcParams leftOffset;

  /** Arc modification parameters for right track. */
  public final ArcParams rightOffset;

  /**
   * Both tracks share one transform; offsetInt feeds the left track, offsetExt the right.
   */
  public OffsetStroker(float offsetInt, float offsetExt, AffineMatrix xf) {
    this.leftOffset  = new ArcParams(offsetInt, xf);
    this.rightOffset = new ArcParams(offsetExt, xf);
  }

  @Override
  public void stroke(PathRenderer ctx, ContourState target, FloatPoint end, CornerBox box, boolean leftSide) {
    // Here A is the incoming direction, B the outgoing one and C the corner point.
    PathState state = ctx.state;
    float ptAx = state.ptD.getX(), ptAy = state.ptD.getY();
    float ptBx = end.getX(), ptBy = end.getY();
    float ptCx = state.ptC.getX(), ptCy = state.ptC.getY();
    float ptT1x, ptT1y, ptT2x, ptT2y;

    ArcParams offset;
    boolean altered;

    // Compute alteration offset coordinates
    CornerBox strokeBox = target.rightStroke;

    // If we make stroke path from single curve.
    if (ctx.single) {
      // Looking outer paths
      if (isOuterSide(target.leftEdge, leftSide)) {
        offset = leftOffset;
        // The offsetX/offsetY pair of each box drives the unaltered track, width/height the
        // altered one.
        ptT1x  = (strokeBox.offsetX);
        ptT1y  = (strokeBox.offsetY);
        ptT2x  = (box.offsetX);
        ptT2y  = (box.offsetY);
        altered = false;
      } else {
        offset = rightOffset;
        ptT1x  = (strokeBox.width);
        ptT1y  = (strokeBox.height);
        ptT2x  = (box.width);
        ptT2y  = (box.height);
        altered = true;
      }
    } else {
      // Build offset left edge
      if (isOuterSide(target.leftEdge, leftSide)) {
        addOffsetCurve(leftOffset, ctx, target, ptCx, ptCy, strokeBox.offsetX, strokeBox.offsetY, box.offsetX, box.offsetY, false, leftSide);
      } else {
        // Both fields receive the same FloatPoint instance.
        target.leftPoints = target.rightPoints = computeJoinPoint(ptCx, ptCy, ptAx, ptAy, ptBx, ptBy, strokeBox.offsetX, strokeBox.offsetY, box.offsetX, box.offsetY);
      }

      // Build offset right edge
      if (isOuterSide(target.rightEdge, leftSide)) {
        offset  = rightOffset;
        ptT1x   = (strokeBox.width);
        ptT1y   = (strokeBox.height);
        ptT2x   = (box.width);
        ptT2y   = (box.height);
        altered = true;
      } else {
        target.leftCorner = target.rightCorner = computeJoinPoint(ptCx, ptCy, ptAx, ptAy, ptBx, ptBy, strokeBox.width, strokeBox.height, box.width, box.height);
        // Returning here also keeps offset from being read unassigned below.
        return;
      }
    }

    addOffsetCurve(offset, ctx, target, ptCx, ptCy, ptT1x, ptT1y, ptT2x, ptT2y, altered, leftSide);
  }

  public final void addOffsetCurve(ArcParams arcParams, PathRenderer ctx, ContourState target,
                                   float offsetX, float offsetY,
                                   float ptT1x, float ptT1y, float ptT2x, float ptT2y,
                                   boolean altered, boolean leftSide)
  {
    // Nothing is added when the two offsets are nearly equal within 1E-5.
    if (ArrayUtil.nearlyEqual(ptT1x, ptT1y, ptT2x, ptT2y, 1E-5f)) return;

    ArcPathBuilder builder = new ArcPathBuilder(arcParams, ptT1x, ptT1y, ptT2x, ptT2y, leftSide);
    boolean reversed = builder.reversed;
    PathItemList path = builder.path;

    // altered becomes the adder's leftSide flag, choosing rightPath over leftPath;
    // offsetX/offsetY carry the corner C that shifts the arc.
    PathAdder adder = new PathAdder(this, ctx, target, offsetX, offsetY, altered);
    // A reversed arc is turned round so that it runs from the first offset to the second.
    Iterator<PathItem> it = (reversed ? path.reverse() : path).iterator();
    while (it.hasNext()) {
      PathItem arcOffset = it.next();
      arcOffset.replayTo(adder);
    }
  }
}
