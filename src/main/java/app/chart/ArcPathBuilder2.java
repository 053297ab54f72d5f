/*
 * Builds an eight-segment outline inside a cell's bounds. Four points are placed from the full
 * width and height at 0, 90, 180 and 270 degrees. They are joined through four points at the
 * 45-degree diagonals, placed from smaller radii set by an adjustment read from the cell's
 * transform items.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ArcPathBuilder2 extends BaseShape2 {
  public ArcPathBuilder2(AbstractGraphicsContext canvas, float originX, float originY, ViewElement cell) {
    super(canvas, originX, originY, cell);
  }
  
  @Override
  public Path2 createMatrix(Bounds bounds) {
    var originX = bounds.x;
    var originY = bounds.y;
    var width = bounds.width;
    var height = bounds.height;

    float adjustedValue;
    // With a transform item, the first item's id, read through ByteUtil.toFloat and divided by
    // 10800, scales half the height: height 100 and value 5400 give 50 * (1 - 0.5) = 25. Without
    // an item, a fixed fraction of half the height is used.
    if (this.cell.transformMatrix.items.size() > 0)
      adjustedValue = height / 2 * (1.0f - ByteUtil.toFloat(((Attribute2) this.cell.transformMatrix.items.get(0)).id) / 10800.0f);
    else
      adjustedValue = height / 2 * 0.24898148f;

    var someFactor = adjustedValue;
    var centerY = height / 2;

    var windowY = Calculations.subtractDiffScaled(centerY, someFactor, 2, height);
    // Keeps the inner ratio of width to height equal to the bounds': width 200, height 100 and
    // windowY 40 give windowX 80.
    var windowX = windowY * width / height;

    var path = new Path2();
    var pts = new FloatPoint[3];

    // i is advanced inside the body: each pass draws one quarter from 90*i to 90*(i+1) degrees
    for (int i = 0; i < 4; ) {
      pts[0] = new FloatPoint(
          (float)Calculations.scaleAddPlus(Math.cos(Math.toRadians(90 * i)), width, 2, (width / 2 + originX)),
          (float)Calculations.scaleAddPlus(-Math.sin(Math.toRadians(90 * i)), height, 2, (originY + centerY)));

      pts[1] = new FloatPoint(
          (float)Calculations.scaleAddPlus(Math.cos(Math.toRadians(90 * i + 45)), windowX, 2, (width / 2 + originX)),
          (float)Calculations.scaleAddPlus(-Math.sin(Math.toRadians(90 * i + 45)), windowY, 2, (originY + centerY)));

      // The increment sits in the x argument, and Java evaluates arguments left to right, so the y
      // argument already sees the new i. This end point therefore shares its angle with the next
      // pass's start point.
      pts[2] = new FloatPoint(
          (float)Calculations.cosRatioOffset(Math.toRadians(90 * (++i)), width, 2, (width / 2 + originX)),
          (float)Calculations.scaleAddPlus(-Math.sin(Math.toRadians(90 * i)), height, 2, (originY + centerY)));

      path.addSegment(pts[0], pts[1]);
      path.addSegment(pts[1], pts[2]);
    }

    return path;
  }
}
