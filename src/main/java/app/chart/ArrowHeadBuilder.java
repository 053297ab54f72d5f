/*
 * Draws the decorations at the two ends of a polyline and moves the end points so the line meets
 * them. createLineCap and createOutline turn a Drawable2 into a filled shape or a stroked outline.
 * That is either an arrow triangle built from a Painter's width and height, or the start and end
 * paths a LineEnds carries. computeAngle finds each end's direction and a mode from the end point
 * and its neighbours. drawLineEnds then calls drawArrowHead for the first and last point, which
 * scales and rotates the paths to that direction, draws them there and, depending on the mode,
 * moves the point back; style.stroke is changed while drawing and restored afterwards.
 */
package app.chart;

import f.g.a.mc.draw.LineEnds;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.FloatPoint;
import app.layout.model.StrokeStyle;
import app.layout.model.SolidBrush;
import app.chart.Drawable2;
import drawing.brush.Matrix2;
import drawing.brush.Painter;
import drawing.brush.Path2;

public class ArrowHeadBuilder
{
  /**
   * Draws one line end at tip[0] for an angle in radians, then moves the end point back by the
   * cap length. mode is the one computeAngle sets.
   */
  public final void drawArrowHead(AbstractGraphicsContext gc, PageStyle style, Path2 cap, Path2 outline, final double angle, Drawable2 drawable, int mode, FloatPoint[] tip, FloatPoint[] next)
  {
    FloatPoint tipPoint = tip[0];
    // Radians to degrees: π/2 gives 90.
    double degrees = angle / 0.017453292519943295D;
    float capLength;
    // Distance the end point is pulled back: pen width plus head height for a Painter (width 2,
    // height 5 gives 7), the pen width alone for LineEnds, and 0 for anything else.
    if ((drawable instanceof Painter)) {
      capLength = style.stroke.width + ((Painter)drawable).height;
    } else if ((drawable instanceof LineEnds)) {
      capLength = style.stroke.width;
    } else {
      capLength = 0.0F;
    }
    float penWidth = style.stroke.width;
    // The head is scaled by at least 1, so a zero-width pen does not collapse it to a point.
    if (penWidth <= 1.0F) {
      penWidth = 1.0F;
    }
    if (cap != null)
    {
      Matrix2 matrix = new Matrix2();
      // The extra factor of 1000 matches the magnified drawing space set up below and is paired
      // with the translate(1000, 1000) call at the end of this block.
      float scale = penWidth * 1000.0F;
      matrix.scaleBy(scale, scale);
      // Shapes are built pointing along +y, with the base at y = -height and the tip at the
      // origin, so rotating by degrees - 90 turns them onto the line's angle.
      matrix.rotate((float)(degrees + -90.0D));
      cap.transform(matrix);
      // draw at 1000x magnification for precision
      gc.translate(0.001F, 0.001F);
      // The tip coordinates are multiplied by 1000 to land in the magnified space.
      gc.translateTo(tipPoint.x * 1000.0F, tipPoint.y * 1000.0F, 0);
      StrokeStyle pen = style.stroke;
      // The path already carries the pen width in its scale, so the pen draws at width 1 and its
      // width is put back after filling.
      float savedWidth = pen.width;
      pen.width = 1.0F;
      // The cap edge is stroked only at an angle of exactly 0 degrees; at any other angle the cap
      // is only filled.
      if (degrees == 0.0D) {
        gc.strokePath(style, cap);
      }
      gc.drawShapeFromPath(null, new SolidBrush(style.getColor()), cap);
      style.stroke.width = savedWidth;
      // Moves back by the same tip offset before the closing translate, reversing the setup order.
      gc.translateTo(-tipPoint.x * 1000.0F, -tipPoint.y * 1000.0F, 0);
      gc.translate(1000.0F, 1000.0F);
    }
    if (outline != null)
    {
      Matrix2 matrix = new Matrix2();
      // The outline is scaled by pen width only and drawn without the 1000 magnification.
      matrix.scaleBy(penWidth, penWidth);
      matrix.rotate((float)(degrees + -90.0D));
      outline.transform(matrix);
      gc.translateTo(tipPoint.x, tipPoint.y, 0);
      StrokeStyle pen = style.stroke;
      // The drawable's hint, cap and join replace the pen's for this one stroke, and the saved
      // values are written back right after, so the caller's style keeps its own.
      int savedHint = pen.startCap;
      int savedCap = pen.endCap;
      int savedJoin = pen.joinStyle;
      if (drawable != null)
      {
        pen.startCap = drawable.hint;
        pen.endCap = drawable.capStyle;
        pen.joinStyle = drawable.joinStyle;
      }
      gc.strokePath(style, outline);
      StrokeStyle restored = style.stroke;
      restored.startCap = savedHint;
      restored.endCap = savedCap;
      restored.joinStyle = savedJoin;
      gc.translateTo(-tipPoint.x, -tipPoint.y, 0);
    }
    if (mode != 0)
    {
      // Modes 1 and 2 move only the x or the y of next[0], and tip[0] becomes that same
      // object. Modes 0 and 3 move both coordinates of tip[0]. Any other mode returns without
      // moving anything.
      if (mode == 1)
      {
        next[0].x = ((float)Calculations.subtractCosScaled(angle, capLength, next[0].x));
        // tip[0] now refers to the same object as next[0]; the caller reads both slots back.
        tip[0] = next[0];
        return;
      }
      if (mode == 2)
      {
        next[0].y = ((float)Calculations.subtractSinScaled(angle, capLength, next[0].y));
        tip[0] = next[0];
        return;
      }
      if (mode != 3) {
        return;
      }
    }
    // Reached for mode 0 and mode 3: both coordinates of the tip move by the cap length through
    // the same helpers used above.
    FloatPoint firstPoint = tip[0];
    double firstX = tip[0].x;
    double length = capLength;
    firstPoint.x = ((float)Calculations.subtractCosScaled(angle, length, firstX));
    tip[0].y = ((float)Calculations.subtractSinScaled(angle, length, tip[0].y));
    if (3 == mode) {
      // In mode 3 the end point and its neighbour become one object.
      next[0] = tip[0];
    }
  }
  
  /**
   * Writes the direction from point 2 to point 1 into angleOut[0]. A mode goes into
   * modeOut[0] only in the special cases; the atan2 case leaves the caller's mode as it
   * was.
   */
  public final void computeAngle(PageStyle style, FloatPoint p1, FloatPoint p2, FloatPoint p3, Drawable2 drawable, double[] angleOut, int[] modeOut)
  {
    // d1 and d2 are the offset of point 1 from point 2, so atan2 of them gives the direction from
    // point 2 toward point 1.
    double d1 = p1.x - p2.x;
    double d2 = p1.y - p2.y;
    float f;
    // f is the head's reach: twice the Painter height plus pen width, the pen width for LineEnds,
    // else 0. When f is 0, neither short-segment case below can match.
    if ((drawable instanceof Painter)) {
      f = ((Painter)drawable).height * 2.0F + style.stroke.width;
    } else if ((drawable instanceof LineEnds)) {
      f = style.stroke.width;
    } else {
      f = 0.0F;
    }
    // When the points coincide, the direction comes from points 2 and 3. A larger y for point 3
    // gives -π/2, a smaller y gives π/2, a larger x gives π and a smaller x gives 0. A diagonal
    // leaves the angle unchanged.
    if ((0.0D == d1) && (0.0D == d2))
    {
      if ((p2.x == p3.x) && (p2.y < p3.y)) {
        angleOut[0] = -1.5707963267948966D;
      } else if ((p2.x == p3.x) && (p2.y > p3.y)) {
        angleOut[0] = 1.5707963267948966D;
      } else if ((p2.y == p3.y) && (p2.x < p3.x)) {
        angleOut[0] = Math.PI;
      } else if ((p2.y == p3.y) && (p2.x > p3.x)) {
        angleOut[0] = 0.0D;
      }
      // Mode 3 is set even when the diagonal case left the angle unchanged.
      modeOut[0] = 3;
      return;
    }
    // A vertical segment shorter than the reach: asin(d2 / f), so d2 = 3 and f = 6 give π/6, with
    // mode 1.
    if ((0.0D == d1) && (0.0D != d2) && (Math.abs(d2) < f))
    {
      angleOut[0] = Math.asin(d2 / f);
      modeOut[0] = 1;
      return;
    }
    // A horizontal segment shorter than the reach: acos(d1 / f), so d1 = -3 and f = 6 give 2π/3,
    // with mode 2.
    if ((0.0D == d2) && (Math.abs(d1) < f))
    {
      angleOut[0] = Math.acos(d1 / f);
      modeOut[0] = 2;
      return;
    }
    // Every other case, for example d1 = 1 and d2 = 1, gives π/4; modeOut is left as it was.
    angleOut[0] = Math.atan2(d2, d1);
  }
  
  /**
   * Returns the filled shape for a line end. That is null for no drawable or an unfilled Painter,
   * a triangle or notched polygon for a filled Painter, or the start path of a LineEnds; any other
   * Drawable2 throws.
   */
  public final Path2 createLineCap(Drawable2 drawable, PageStyle style)
  {
    Path2 path = null;
    if (drawable == null) {
      return null;
    }
    if ((drawable instanceof Painter))
    {
      Painter painter = (Painter)drawable;
      if (painter.isFilled)
      {
        path = new Path2();
        if (painter.middleInset == 0.0F)
        {
          path.addPolygon(new FloatPoint[] {
            new FloatPoint(-painter.width / 2.0F, -painter.height),
            new FloatPoint(painter.width / 2.0F, -painter.height),
            new FloatPoint(0.0F, 0.0F) });
        }
        else
        {
          FloatPoint[] points = new FloatPoint[5];
          // Half the tip angle. With width 4, height 6 and middleInset 1, tan is 1/3, d1 = 1.5 /
          // (1/3) = 4.5 and d2 = 4.5 / 6 = 0.75, so the notch points sit at y = -5.25, at x = -0.5
          // and 0.5.
          double angle = Math.atan2(painter.width / 2.0F, painter.height);
          double d1 = (painter.width / 2.0F - 0.5D) / Math.tan(angle) * painter.middleInset;
          float height = painter.height;
          double d2 = d1 / height;
          points[0] = new FloatPoint(-painter.width / 2.0F, -height);
          points[1] = new FloatPoint(-0.5F, (float)(-painter.height + d2));
          points[2] = new FloatPoint(0.5F, (float)(-painter.height + d2));
          points[3] = new FloatPoint(painter.width / 2.0F, -painter.height);
          points[4] = new FloatPoint(0.0F, 0.0F);
          path.addPolygon(points);
        }
        // For pens of width 1 or less the shape is doubled about the origin, which keeps the tip
        // in place.
        if (style.stroke.width <= 1.0F) {
          path.transform(new Matrix2(2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F));
        }
      }
      return path;
    }
    if (!(drawable instanceof LineEnds)) {
      throw new IllegalArgumentException("You should use ApsCustomLineCap instead of CustomLineCap");
    }
    return ((LineEnds)drawable).start;
  }
  
  /**
   * Returns the stroked part of a line end. That is null for no drawable or a filled Painter, two
   * lines from the base corners to the tip for an unfilled Painter, or the end path of a LineEnds;
   * other Drawable2 types throw.
   */
  public final Path2 createOutline(Drawable2 drawable, PageStyle style)
  {
    if (drawable == null) {
      return null;
    }
    if ((drawable instanceof Painter))
    {
      Painter painter = (Painter)drawable;
      if (painter.isFilled) {
        return null;
      }
      Path2 path = new Path2();
      path.addLine(painter.width / 2.0F, -painter.height, 0.0F, 0.0F);
      path.addLine(-painter.width / 2.0F, -painter.height, 0.0F, 0.0F);
      if (style.stroke.width <= 1.0F) {
        path.transform(new Matrix2(2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F));
      }
      return path;
    }
    if (!(drawable instanceof LineEnds)) {
      throw new IllegalArgumentException("You should use ApsCustomLineCap instead of CustomLineCap");
    }
    return ((LineEnds)drawable).end;
  }
  
  /**
   * Draws the start end at points[0] with points[1] as its neighbour, then the end at the last
   * point with the one before it. The possibly moved or replaced points are written back, and
   * points needs at least two entries.
   */
  public final void drawLineEnds(AbstractGraphicsContext gc, PageStyle style, Path2 startCap, Path2 endCap, Path2 startOutline, Path2 endOutline, final double startAngle, double endAngle, Drawable2 startDrawable, Drawable2 endDrawable, int startMode, int endMode, FloatPoint[] points)
  {
    FloatPoint first = points[0];
    FloatPoint second = points[1];
    FloatPoint[] tip = { first };
    FloatPoint[] next = { second };
    drawArrowHead(gc, style, startCap, startOutline, startAngle, startDrawable, startMode, tip, next);
    points[0] = tip[0];
    points[1] = next[0];
    // With exactly two points, this pair reuses the entries the first call just updated.
    first = points[(points.length - 1)];
    second = points[(points.length - 2)];
    tip[0] = first;
    next[0] = second;
    drawArrowHead(gc, style, endCap, endOutline, endAngle, endDrawable, endMode, tip, next);
    points[(points.length - 1)] = tip[0];
    points[(points.length - 2)] = next[0];
  }
  
}
