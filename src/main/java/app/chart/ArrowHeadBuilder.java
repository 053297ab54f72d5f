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
   * Draws one line end at points1[0] for an angle in radians, then moves the end point back by the
   * cap length. paramInt is the mode set by computeAngle.
   */
  public final void drawArrowHead(AbstractGraphicsContext paramAbstractGraphicsContext, PageStyle paramPageStyle, Path2 paramPath2a, Path2 paramPath2b, final double paramDouble, Drawable2 paramDrawable2, int paramInt, FloatPoint[] paramArrayOfApsPointF1, FloatPoint[] paramArrayOfApsPointF2)
  {
    FloatPoint localPoint = paramArrayOfApsPointF1[0];
    double degrees = paramDouble / 0.017453292519943295D;
    float capLength;
    // The cap length is the Painter height plus the pen width, the pen width alone for LineEnds,
    // and zero otherwise.
    if ((paramDrawable2 instanceof Painter)) {
      capLength = paramPageStyle.stroke.width + ((Painter)paramDrawable2).height;
    } else if ((paramDrawable2 instanceof LineEnds)) {
      capLength = paramPageStyle.stroke.width;
    } else {
      capLength = 0.0F;
    }
    float paramPageStyle_a_width = paramPageStyle.stroke.width;
    // Pen widths below 1 are treated as 1.
    if (paramPageStyle_a_width <= 1.0F) {
      paramPageStyle_a_width = 1.0F;
    }
    if (paramPath2a != null)
    {
      Matrix2 localObject = new Matrix2();
      // The net size is the pen width times the cap, because the context is scaled by 0.001 right
      // after.
      float scale = paramPageStyle_a_width * 1000.0F;
      localObject.scaleBy(scale, scale);
      localObject.rotate((float)(degrees + -90.0D));
      paramPath2a.transform(localObject);
      // draw at 1000x magnification for precision
      paramAbstractGraphicsContext.translate(0.001F, 0.001F);
      // Multiplied by 1000 to cancel the 0.001 scale.
      paramAbstractGraphicsContext.translateTo(localPoint.x * 1000.0F, localPoint.y * 1000.0F, 0);
      StrokeStyle pen = paramPageStyle.stroke;
      float savedWidth = pen.width;
      // The fill uses pen width 1, and the width is restored afterwards.
      pen.width = 1.0F;
      // Only an angle of exactly 0 gets an extra stroke.
      if (degrees == 0.0D) {
        paramAbstractGraphicsContext.strokePath(paramPageStyle, paramPath2a);
      }
      paramAbstractGraphicsContext.drawShapeFromPath(null, new SolidBrush(paramPageStyle.getColor()), paramPath2a);
      paramPageStyle.stroke.width = savedWidth;
      paramAbstractGraphicsContext.translateTo(-localPoint.x * 1000.0F, -localPoint.y * 1000.0F, 0);
      // Undoes the 0.001 scale.
      paramAbstractGraphicsContext.translate(1000.0F, 1000.0F);
    }
    if (paramPath2b != null)
    {
      Matrix2 localMatrix = new Matrix2();
      localMatrix.scaleBy(paramPageStyle_a_width, paramPageStyle_a_width);
      localMatrix.rotate((float)(degrees + -90.0D));
      paramPath2b.transform(localMatrix);
      paramAbstractGraphicsContext.translateTo(localPoint.x, localPoint.y, 0);
      StrokeStyle pen = paramPageStyle.stroke;
      int savedHint = pen.startCap;
      int savedCap = pen.endCap;
      int savedJoin = pen.joinStyle;
      // The outline uses the cap's hint, cap and join styles. A null drawable keeps the pen's own
      // styles, and the pen is restored afterwards.
      if (paramDrawable2 != null)
      {
        pen.startCap = paramDrawable2.hint;
        pen.endCap = paramDrawable2.capStyle;
        pen.joinStyle = paramDrawable2.joinStyle;
      }
      paramAbstractGraphicsContext.strokePath(paramPageStyle, paramPath2b);
      StrokeStyle restored = paramPageStyle.stroke;
      restored.startCap = savedHint;
      restored.endCap = savedCap;
      restored.joinStyle = savedJoin;
      paramAbstractGraphicsContext.translateTo(-localPoint.x, -localPoint.y, 0);
    }
    if (paramInt != 0)
    {
      // Modes 1 and 2 move only the x or the y of points2[0], and points1[0] becomes that same
      // object. Modes 0 and 3 move both coordinates of points1[0]. Any other mode returns without
      // moving anything.
      if (paramInt == 1)
      {
        paramArrayOfApsPointF2[0].x = ((float)Calculations.subtractCosScaled(paramDouble, capLength, paramArrayOfApsPointF2[0].x));
        paramArrayOfApsPointF1[0] = paramArrayOfApsPointF2[0];
        return;
      }
      if (paramInt == 2)
      {
        paramArrayOfApsPointF2[0].y = ((float)Calculations.subtractSinScaled(paramDouble, capLength, paramArrayOfApsPointF2[0].y));
        paramArrayOfApsPointF1[0] = paramArrayOfApsPointF2[0];
        return;
      }
      if (paramInt != 3) {
        return;
      }
    }
    FloatPoint firstPoint = paramArrayOfApsPointF1[0];
    double firstX = paramArrayOfApsPointF1[0].x;
    double length = capLength;
    firstPoint.x = ((float)Calculations.subtractCosScaled(paramDouble, length, firstX));
    paramArrayOfApsPointF1[0].y = ((float)Calculations.subtractSinScaled(paramDouble, length, paramArrayOfApsPointF1[0].y));
    if (3 == paramInt) {
      paramArrayOfApsPointF2[0] = paramArrayOfApsPointF1[0];
    }
  }
  
  /**
   * Writes the direction from point 2 to point 1 into paramArrayOfDouble[0]. A mode goes into
   * paramArrayOfInt[0] only in the special cases; the atan2 case leaves the caller's mode as it
   * was.
   */
  public final void computeAngle(PageStyle paramPageStyle, FloatPoint paramArrayOfApsPointF1, FloatPoint paramArrayOfApsPointF2, FloatPoint paramArrayOfApsPointF3, Drawable2 paramPath2, double[] paramArrayOfDouble, int[] paramArrayOfInt)
  {
    double d1 = paramArrayOfApsPointF1.x - paramArrayOfApsPointF2.x;
    double d2 = paramArrayOfApsPointF1.y - paramArrayOfApsPointF2.y;
    float f;
    if ((paramPath2 instanceof Painter)) {
      // For a Painter the reach here is twice the height plus the pen width, unlike drawArrowHead.
      f = ((Painter)paramPath2).height * 2.0F + paramPageStyle.stroke.width;
    } else if ((paramPath2 instanceof LineEnds)) {
      f = paramPageStyle.stroke.width;
    } else {
      f = 0.0F;
    }
    // When the points coincide, the direction comes from points 2 and 3. A larger y for point 3
    // gives -π/2, a smaller y gives π/2, a larger x gives π and a smaller x gives 0. A diagonal
    // leaves the angle unchanged.
    if ((0.0D == d1) && (0.0D == d2))
    {
      if ((paramArrayOfApsPointF2.x == paramArrayOfApsPointF3.x) && (paramArrayOfApsPointF2.y < paramArrayOfApsPointF3.y)) {
        paramArrayOfDouble[0] = -1.5707963267948966D;
      } else if ((paramArrayOfApsPointF2.x == paramArrayOfApsPointF3.x) && (paramArrayOfApsPointF2.y > paramArrayOfApsPointF3.y)) {
        paramArrayOfDouble[0] = 1.5707963267948966D;
      } else if ((paramArrayOfApsPointF2.y == paramArrayOfApsPointF3.y) && (paramArrayOfApsPointF2.x < paramArrayOfApsPointF3.x)) {
        paramArrayOfDouble[0] = Math.PI;
      } else if ((paramArrayOfApsPointF2.y == paramArrayOfApsPointF3.y) && (paramArrayOfApsPointF2.x > paramArrayOfApsPointF3.x)) {
        paramArrayOfDouble[0] = 0.0D;
      }
      paramArrayOfInt[0] = 3;
      return;
    }
    // |d2| < f keeps d2/f inside the range of asin. For example, d2 = 3 and f = 6 give asin(0.5),
    // about 0.52 rad.
    if ((0.0D == d1) && (0.0D != d2) && (Math.abs(d2) < f))
    {
      paramArrayOfDouble[0] = Math.asin(d2 / f);
      paramArrayOfInt[0] = 1;
      return;
    }
    // The same rule applies with acos. The case where d1 and d2 are both 0 was handled above.
    if ((0.0D == d2) && (Math.abs(d1) < f))
    {
      paramArrayOfDouble[0] = Math.acos(d1 / f);
      paramArrayOfInt[0] = 2;
      return;
    }
    paramArrayOfDouble[0] = Math.atan2(d2, d1);
  }
  
  /**
   * A null drawable, or a Painter that is not filled, yields null. A filled cap has its tip at the
   * origin and its base at y = -height.
   */
  public final Path2 createLineCap(Drawable2 paramDrawable2, PageStyle paramPageStyle)
  {
    Path2 localPath = null;
    if (paramDrawable2 == null) {
      return null;
    }
    if ((paramDrawable2 instanceof Painter))
    {
      Painter painter = (Painter)paramDrawable2;
      if (painter.isFilled)
      {
        localPath = new Path2();
        // With a nonzero middleInset, two inner points at x = ±0.5 are pulled toward the tip by
        // d2.
        if (painter.middleInset == 0.0F)
        {
          localPath.addPolygon(new FloatPoint[] {
            new FloatPoint(-painter.width / 2.0F, -painter.height),
            new FloatPoint(painter.width / 2.0F, -painter.height),
            new FloatPoint(0.0F, 0.0F) });
        }
        else
        {
          FloatPoint[] points = new FloatPoint[5];
          double angle = Math.atan2(painter.width / 2.0F, painter.height);
          // For example, width 4, height 4 and inset 1 give tan(angle) = 0.5, d1 = 1.5 / 0.5 = 3
          // and d2 = 0.75, so the inner points sit at y = -3.25.
          double d1 = (painter.width / 2.0F - 0.5D) / Math.tan(angle) * painter.middleInset;
          float height = painter.height;
          double d2 = d1 / height;
          points[0] = new FloatPoint(-painter.width / 2.0F, -height);
          points[1] = new FloatPoint(-0.5F, (float)(-painter.height + d2));
          points[2] = new FloatPoint(0.5F, (float)(-painter.height + d2));
          points[3] = new FloatPoint(painter.width / 2.0F, -painter.height);
          points[4] = new FloatPoint(0.0F, 0.0F);
          localPath.addPolygon(points);
        }
        // Pens 1 unit wide or thinner get the cap doubled in size.
        if (paramPageStyle.stroke.width <= 1.0F) {
          localPath.transform(new Matrix2(2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F));
        }
      }
      return localPath;
    }
    // Types other than Painter and LineEnds are rejected.
    if (!(paramDrawable2 instanceof LineEnds)) {
      throw new IllegalArgumentException("You should use ApsCustomLineCap instead of CustomLineCap");
    }
    return ((LineEnds)paramDrawable2).start;
  }
  
  /**
   * Builds an open V from the base corners to the tip. A filled Painter returns null because
   * createLineCap draws it.
   */
  public final Path2 createOutline(Drawable2 paramDrawable2, PageStyle paramPageStyle)
  {
    if (paramDrawable2 == null) {
      return null;
    }
    if ((paramDrawable2 instanceof Painter))
    {
      Painter painter = (Painter)paramDrawable2;
      if (painter.isFilled) {
        return null;
      }
      Path2 localPath = new Path2();
      localPath.addLine(painter.width / 2.0F, -painter.height, 0.0F, 0.0F);
      localPath.addLine(-painter.width / 2.0F, -painter.height, 0.0F, 0.0F);
      if (paramPageStyle.stroke.width <= 1.0F) {
        localPath.transform(new Matrix2(2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F));
      }
      return localPath;
    }
    if (!(paramDrawable2 instanceof LineEnds)) {
      throw new IllegalArgumentException("You should use ApsCustomLineCap instead of CustomLineCap");
    }
    return ((LineEnds)paramDrawable2).end;
  }
  
  /**
   * The start cap uses points 0 and 1, and the end cap uses the last two points. The array needs
   * at least two points and receives the moved end points. With exactly two points, the end cap
   * sees what the start cap moved.
   */
  public final void drawLineEnds(AbstractGraphicsContext paramAbstractGraphicsContext, PageStyle paramPageStyle, Path2 paramPath2a, Path2 paramPath2b, Path2 paramPath2c, Path2 paramPath2d, final double paramDouble1, double paramDouble2, Drawable2 paramDrawable2a, Drawable2 paramDrawable2b, int paramInt1, int paramInt2, FloatPoint[] paramArrayOfApsPointF)
  {
    FloatPoint localObject1 = paramArrayOfApsPointF[0];
    FloatPoint localObject2 = paramArrayOfApsPointF[1];
    FloatPoint[] paramArrayOfApsPointF0 = { localObject1 };
    FloatPoint[] paramArrayOfApsPointF1 = { localObject2 };
    drawArrowHead(paramAbstractGraphicsContext, paramPageStyle, paramPath2a, paramPath2c, paramDouble1, paramDrawable2a, paramInt1, paramArrayOfApsPointF0, paramArrayOfApsPointF1);
    paramArrayOfApsPointF[0] = paramArrayOfApsPointF0[0];
    paramArrayOfApsPointF[1] = paramArrayOfApsPointF1[0];
    localObject1 = paramArrayOfApsPointF[(paramArrayOfApsPointF.length - 1)];
    localObject2 = paramArrayOfApsPointF[(paramArrayOfApsPointF.length - 2)];
    paramArrayOfApsPointF0[0] = localObject1;
    paramArrayOfApsPointF1[0] = localObject2;
    drawArrowHead(paramAbstractGraphicsContext, paramPageStyle, paramPath2b, paramPath2d, paramDouble2, paramDrawable2b, paramInt2, paramArrayOfApsPointF0, paramArrayOfApsPointF1);
    paramArrayOfApsPointF[(paramArrayOfApsPointF.length - 1)] = paramArrayOfApsPointF0[0];
    paramArrayOfApsPointF[(paramArrayOfApsPointF.length - 2)] = paramArrayOfApsPointF1[0];
  }
  
}
