/*
 * Builds a closed 11-point zigzag outline spanning the given bounds, with every vertex a fixed
 * fraction of width and height added to baseX and baseY. cell.zoom picks one of four reflections
 * of the same outline: 1 is the base form, 4 mirrors it left to right, 2 flips it top to bottom,
 * and 3 does both. The points go to the path in order, and the path is then closed.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class StarShapeGeometry extends BaseShape2
{

  /**
   * @see app.chart.BaseShape2#createMatrix(Bounds)
   */
  @Override
  public Path2 createMatrix(final Bounds bounds)
  {
    final Path2 path = new Path2();
    final float BCDX = baseX;
    final float BCDY = baseY;
    // Size comes from the bounds argument, while the origin comes from baseX and baseY.
    float fW = bounds.width;
    float fH = bounds.height;

    final FloatPoint[] points = new FloatPoint[11];
    switch (cell.zoom)
    {
      // Base form, running from the left edge to the tip at the bottom-right corner; for 100 by 50
      // bounds, point 3 lies 51 right of and 16 below the origin.
      case 1 :
        points[0] = new FloatPoint(BCDX, BCDY + 0.18F * fH);
        points[1] = new FloatPoint(BCDX + 0.4F * fW, BCDY);
        points[2] = new FloatPoint(BCDX + 0.6F * fW, BCDY + 0.28F * fH);
        points[3] = new FloatPoint(BCDX + 0.51F * fW, BCDY + 0.32F * fH);
        points[4] = new FloatPoint(BCDX + 0.77F * fW, BCDY + 0.56F * fH);
        points[5] = new FloatPoint(BCDX + 0.70F * fW, BCDY + 0.60F * fH);
        points[6] = new FloatPoint(BCDX + fW, BCDY + fH);
        points[7] = new FloatPoint(BCDX + 0.47F * fW, BCDY + 0.70F * fH);
        points[8] = new FloatPoint(BCDX + 0.59F * fW, BCDY + 0.65F * fH);
        points[9] = new FloatPoint(BCDX + 0.24F * fW, BCDY + 0.46F * fH);
        points[10] = new FloatPoint(BCDX + 0.35F * fW, BCDY + 0.40F * fH);
        break;
      // Each x fraction f of case 1 becomes 1 - f at the same index, so 0.77 becomes 0.23 and the
      // tip moves to the bottom-left corner.
      case 4 :
        points[0] = new FloatPoint(BCDX + fW, BCDY + 0.18F * fH);
        points[1] = new FloatPoint(BCDX + 0.6F * fW, BCDY);
        points[2] = new FloatPoint(BCDX + 0.4F * fW, BCDY + 0.28F * fH);
        points[3] = new FloatPoint(BCDX + 0.49F * fW, BCDY + 0.32F * fH);
        points[4] = new FloatPoint(BCDX + 0.23F * fW, BCDY + 0.56F * fH);
        points[5] = new FloatPoint(BCDX + 0.30F * fW, BCDY + 0.60F * fH);
        points[6] = new FloatPoint(BCDX, BCDY + fH);
        points[7] = new FloatPoint(BCDX + 0.53F * fW, BCDY + 0.70F * fH);
        points[8] = new FloatPoint(BCDX + 0.41F * fW, BCDY + 0.65F * fH);
        points[9] = new FloatPoint(BCDX + 0.76F * fW, BCDY + 0.46F * fH);
        points[10] = new FloatPoint(BCDX + 0.65F * fW, BCDY + 0.40F * fH);
        break;
      // Case 1 with each y fraction g turned into 1 - g (0.18 becomes 0.82), listed in reverse
      // starting from the tip, which is now at the top-right corner.
      case 2 :
        points[0] = new FloatPoint(BCDX + fW, BCDY);
        points[1] = new FloatPoint(BCDX + 0.7F * fW, BCDY + 0.40F * fH);
        points[2] = new FloatPoint(BCDX + 0.77F * fW, BCDY + 0.44F * fH);
        points[3] = new FloatPoint(BCDX + 0.51F * fW, BCDY + 0.68F * fH);
        points[4] = new FloatPoint(BCDX + 0.60F * fW, BCDY + 0.72F * fH);
        points[5] = new FloatPoint(BCDX + 0.4F * fW, BCDY + fH);
        points[6] = new FloatPoint(BCDX, BCDY + 0.82F * fH);
        points[7] = new FloatPoint(BCDX + 0.35F * fW, BCDY + 0.60F * fH);
        points[8] = new FloatPoint(BCDX + 0.24F * fW, BCDY + 0.54F * fH);
        points[9] = new FloatPoint(BCDX + 0.59F * fW, BCDY + 0.35F * fH);
        points[10] = new FloatPoint(BCDX + 0.47F * fW, BCDY + 0.30F * fH);
        break;
      // Case 2 mirrored left to right with the same index order, so the tip sits at the top-left
      // corner.
      case 3 :
        points[0] = new FloatPoint(BCDX, BCDY);
        points[1] = new FloatPoint(BCDX + 0.3F * fW, BCDY + 0.40F * fH);
        points[2] = new FloatPoint(BCDX + 0.23F * fW, BCDY + 0.44F * fH);
        points[3] = new FloatPoint(BCDX + 0.49F * fW, BCDY + 0.68F * fH);
        points[4] = new FloatPoint(BCDX + 0.40F * fW, BCDY + 0.72F * fH);
        points[5] = new FloatPoint(BCDX + 0.60F * fW, BCDY + fH);
        points[6] = new FloatPoint(BCDX + fW, BCDY + 0.82F * fH);
        points[7] = new FloatPoint(BCDX + 0.65F * fW, BCDY + 0.60F * fH);
        points[8] = new FloatPoint(BCDX + 0.76F * fW, BCDY + 0.54F * fH);
        points[9] = new FloatPoint(BCDX + 0.41F * fW, BCDY + 0.35F * fH);
        points[10] = new FloatPoint(BCDX + 0.53F * fW, BCDY + 0.30F * fH);
        break;
    }
    path.setPoints(points);
    // Closing joins the last point back to the first, so that edge need not be listed.
    path.close();
    return path;
  }

  public StarShapeGeometry(final AbstractGraphicsContext container, final float baseX, final float baseY, final ViewElement cell)
  {
    super(container, baseX, baseY, cell);
  }

}
