/*
 * Outlines a five-point shield or house shape in a bounds box and keeps cell content clear of the
 * pointed end. The cell's zoom chooses the orientation: 1 and 4 put the point at the bottom
 * centre, and 2 and 3 put it at the top centre. The point always takes the outer 20% of the
 * height, and drawContent gives the content the other 80%.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class LeafShape2 extends BaseShape2 {
  @Override
  public Path2 createMatrix(Bounds bounds) {
    float left = bounds.x;
    float top = bounds.y;
    float width = bounds.width;
    float height = bounds.height;
    FloatPoint[] points = new FloatPoint[5];
    switch (this.cell.zoom) {
      case 1:
      case 4:
        points[0] = new FloatPoint(left, top);
        points[1] = new FloatPoint(left + width, top);
        // For bounds (0, 0, 100, 50) the corners go down to y 40 and the tip is at (50, 50).
        points[2] = new FloatPoint(left + width, top + height * 0.8F);
        points[3] = new FloatPoint(left + width * 0.5F, top + height);
        points[4] = new FloatPoint(left, top + height * 0.8F);
        break;
      case 2:
      case 3:
        points[0] = new FloatPoint(left, top + height * 0.2F);
        points[1] = new FloatPoint(left + width * 0.5F, top);
        points[2] = new FloatPoint(left + width, top + height * 0.2F);
        points[3] = new FloatPoint(left + width, top + height);
        points[4] = new FloatPoint(left, top + height);
        break;
    }
    return CellsCalculations.createFromArray(points);
  }

  @Override
  public void drawContent(Bounds bounds) throws Exception {
    float left = bounds.x;
    float top = bounds.y;
    switch (this.cell.zoom) {
      case 0:
      case 1:
      case 4:
        break;
      case 2:
      case 3:
        // Moves the content box down by the 20% band taken by the top point. For zoom 0, 1 and 4
        // the box stays at the top, and the point is then below it.
        top = bounds.y + 0.2F * bounds.height;
        break;
    }
    // The height is always 80% of the bounds, so with the top shift the content exactly fills the
    // rectangular body in either orientation.
    super.drawContent(new Bounds(left, top, bounds.width, bounds.height * 0.8F));
  }

  public LeafShape2(AbstractGraphicsContext context, float x, float y, ViewElement element) {
    super(context, x, y, element);
  }
}
