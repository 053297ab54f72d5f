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
    float f1 = bounds.x;
    float f2 = bounds.y;
    float f3 = bounds.width;
    float f4 = bounds.height;
    FloatPoint[] points = new FloatPoint[4];
    // Zoom 2 or 3 narrows the top edge to span 20% to 80% of the width; 1 or 4 narrows the bottom
    // edge instead. Any other value leaves all four points null.
    switch (this.cell.zoom)
    {
    case 2: 
    case 3: 
      points[0] = new FloatPoint(f1 + bounds.width * 0.2F, f2);
      points[1] = new FloatPoint(f1 + f3 * 0.8F, f2);
      points[2] = new FloatPoint(f1 + f3, f2 + f4);
      points[3] = new FloatPoint(f1, f2 + f4);
      break;
    case 1: 
    case 4: 
      points[0] = new FloatPoint(f1, f2);
      points[1] = new FloatPoint(f1 + f3, f2);
      points[2] = new FloatPoint(f1 + f3 * 0.8F, f2 + f4);
      points[3] = new FloatPoint(f1 + f3 * 0.2F, f2 + f4);
    }
    return CellsCalculations.createFromArray(points);
  }
  
  @Override
  public void drawContent(Bounds bounds)
    throws Exception
  {
    float f1 = bounds.x;
    float f2 = bounds.width;
    float f3 = bounds.y;
    // Content is inset to the middle 60% of the width, e.g. left 10 and width 100 give x 30 and
    // width 60.
    super.drawContent(new Bounds(f1 + f2 / 5.0F, f3, bounds.width * 0.6F, bounds.height));
  }
  
  public BoundsPathBuilder(AbstractGraphicsContext context, float x, float y, ViewElement element)
  {
    super(context, x, y, element);
  }
}
