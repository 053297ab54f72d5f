/*
 * Builds a four-corner trapezoid path inside the given bounds and draws the content in the
 * trapezoid's middle strip. createMatrix chooses which edge to narrow from the cell's zoom value,
 * and drawContent narrows the bounds before passing them to the base class.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class BoundsPathBuilder extends BaseShape2
{
  @Override
  public Path2 createMatrix(Bounds bounds)
  {
    float left = bounds.x;
    float top = bounds.y;
    float width = bounds.width;
    float height = bounds.height;
    FloatPoint[] points = new FloatPoint[4];
    // Zoom 2 or 3 narrows the top edge to 20%–80% of the width, and zoom 1 or 4 narrows the bottom
    // edge; for any other value all four points stay null.
    switch (this.cell.zoom)
    {
    case 2: 
    case 3: 
      points[0] = new FloatPoint(left + bounds.width * 0.2F, top);
      points[1] = new FloatPoint(left + width * 0.8F, top);
      points[2] = new FloatPoint(left + width, top + height);
      points[3] = new FloatPoint(left, top + height);
      break;
    case 1: 
    case 4: 
      points[0] = new FloatPoint(left, top);
      points[1] = new FloatPoint(left + width, top);
      points[2] = new FloatPoint(left + width * 0.8F, top + height);
      points[3] = new FloatPoint(left + width * 0.2F, top + height);
    }
    return CellsCalculations.createFromArray(points);
  }
  
  @Override
  public void drawContent(Bounds bounds)
    throws Exception
  {
    float left = bounds.x;
    float width = bounds.width;
    float top = bounds.y;
    // Insets by a fifth on each side, so for x=0 and width=100 the content gets x=20 and width=60,
    // which matches the narrow edge.
    super.drawContent(new Bounds(left + width / 5.0F, top, bounds.width * 0.6F, bounds.height));
  }
  
  public BoundsPathBuilder(AbstractGraphicsContext context, float x, float y, ViewElement element)
  {
    super(context, x, y, element);
  }
}
