/*
 * Outlines a rectangle whose four corners are notched by square cut-outs. The cut size comes from
 * the element's adjust list, or is 24 percent of the shorter side when that list is empty. The
 * content area is narrowed by the same size, since cornerRadius supplies it to both createPath and
 * clampBounds.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class RoundedBorderShape extends ElementRenderer
{
  public final float cornerRadius(Bounds myRect)
  {
    float result;
    SegmentList adjValues = this.element.segments;
    if (adjValues != null && adjValues.items.size() > 0)
    {
      float size = Math.min(myRect.width, myRect.height);
      result = CellsCalculations.scaleListValue(this.element.segments.items, 0, size, 100000.0f);
    }
    else
    {
      // With no adjust values, a 100 by 50 rectangle gets 50 × 0.24 = 12.
      float size = Math.min(myRect.width, myRect.height);
      result = size * 0.24f;
    }
    return result;
  }

	@Override
  public Path2 createPath(Bounds bound2)
  {
    Path2 result = new Path2();

    FloatPoint[] points = new FloatPoint[12];
    // The points run clockwise from the top-left. Each corner contributes three points (edge,
    // inner corner, edge), so the path steps in by r and back out again at every corner.
    float r = cornerRadius(bound2);
		
		if(r <= 0) //if there is no radius, just draw a square
		{
			// This rectangle uses bound2's own position, while the notched path is anchored at
			// startX and startY and uses only bound2's size.
			result.addRect(bound2);
		}
		else  //otherwise do the hard work of determining the outline vertices and then drawing the lines
		{
			points[0] = new FloatPoint(startX, startY + r);
			points[1] = new FloatPoint(startX + r, startY + r);
			points[2] = new FloatPoint(startX + r, startY);
			points[3] = new FloatPoint(bound2.width - r + startX, startY);
			points[4] = new FloatPoint(bound2.width - r + startX, startY + r);
			points[5] = new FloatPoint(bound2.width + startX, startY + r);
			points[6] = new FloatPoint(bound2.width + startX, bound2.height - r + startY);
			points[7] = new FloatPoint(bound2.width - r + startX,  bound2.height - r + startY);
			points[8] = new FloatPoint(bound2.width - r + startX,  bound2.height + startY);
			points[9] = new FloatPoint(startX + r,  bound2.height + startY);
			points[10] = new FloatPoint(startX + r,  bound2.height - r + startY);
			points[11] = new FloatPoint(startX,  bound2.height - r + startY);
			
			result.addLine(points[0], points[1]);
			result.addLine(points[1], points[2]);
			result.addLine(points[2], points[3]);
			result.addLine(points[3], points[4]);
			result.addLine(points[4], points[5]);
			result.addLine(points[5], points[6]);
			result.addLine(points[6], points[7]);
			result.addLine(points[7], points[8]);
			result.addLine(points[8], points[9]);
			result.addLine(points[9], points[10]);
			result.addLine(points[10], points[11]);
			result.addLine(points[11], points[0]);
		}
    result.close();
    return result;
  }

	@Override
  public Bounds clampBounds(Bounds boundsRect)
  {
		Bounds boundsRect0 = this.element.getBounds();
		float r = cornerRadius(boundsRect0);

		// The radius is measured on the element's own bounds, not on the passed rectangle. A wide
		// shape loses r from the top and bottom, and a tall or square one loses it from the left
		// and right. The passed Bounds is changed in place before the base class clamps it.
		if (boundsRect0.width > boundsRect0.height)
		{
			boundsRect.y += r;
			boundsRect.height -= 2.0f * r;
		}
		else
		{
			boundsRect.x += r;
			boundsRect.width -= 2.0f * r;
		}
    return super.clampBounds(boundsRect);
  }

	public RoundedBorderShape(AbstractGraphicsContext myContext, float width, float height, ViewElement config) throws Exception {
		super(myContext,width,height,config);
	}
}
