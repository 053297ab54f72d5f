/*
 * Takes replayed path commands and appends each drawing command, shifted by offsetX and offsetY,
 * as a new item at the end of one of the target contour's two paths. The side is fixed when the
 * adder is built, so every segment from one replay goes to the same path. moveTo, finish and close
 * add nothing. A replayed path therefore adds only its segments, which continue from wherever the
 * chosen path already ends.
 */
package f.g.b.yf0.stroke;

import app.path.curve.ContourState;
import app.path.curve.PathRenderer;
import app.path.PathItem;
import app.render.stroke.PathSink;

/**
 * This path builder from offset curves.
 */
public class PathAdder implements PathSink {
  public final PathRenderer ctx;
  public final ContourState target;
  /**
   * True sends every item to rightPath, false to leftPath.
   */
  public final boolean leftSide;
  public final float offsetX, offsetY;

  public PathAdder(OffsetStroker arcBuilder, PathRenderer ctx, ContourState target, float offsetX, float offsetY, boolean leftSide) {
    this.ctx = ctx;
    this.target = target;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.leftSide = leftSide;
  }

  /**
   * Every control point and end point gets the same shift; for example, (1,2) with an offset of
   * (10,0) becomes (11,2).
   */
  @Override public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
    if (leftSide) {
      target.rightPath.items.addLast(PathItem.cubicItem(x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY, x3 + offsetX, y3 + offsetY));
    } else {
      target.leftPath.items.addLast(PathItem.cubicItem(x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY, x3 + offsetX, y3 + offsetY));
    }
  }

  @Override public void curveTo(float x1, float y1, float x2, float y2) {
    if (leftSide) {
      target.rightPath.items.addLast(PathItem.quadItem(x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY));
    } else {
      target.leftPath.items.addLast(PathItem.quadItem(x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY));
    }
  }

  @Override public void moveTo(float x1, float y1) {}

  @Override public void lineTo(float x1, float y1) {
    if (leftSide) {
      target.rightPath.items.addLast(PathItem.lineItem(x1 + offsetX, y1 + offsetY));
    } else {
      target.leftPath.items.addLast(PathItem.lineItem(x1 + offsetX, y1 + offsetY));
    }
  }

  @Override public void finish() {}

  @Override
  public void close() {

  }
}
