/*
 * Builds the outline of a five-sided arrow shape inside the given bounds, with the point on the
 * right for variants 1 and 2 and on the left for variants 3 and 4; any other variant yields an
 * empty path.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class PentagonShape extends ElementRenderer {	
	
	public PentagonShape(AbstractGraphicsContext context, float width, float height, ViewElement style) throws Exception {
		super(context, width, height, style);
	}

	@Override
	public Path2 createPath(Bounds bounds) {
		float left = bounds.x;
		float top = bounds.y;
		float width = bounds.width;
		float height = bounds.height;
		
		// Notch depth is measured against the shorter side, so for width 200 and height 100 the
		// default notch is 100 * 0.5 = 50.
		float l = Math.min(width, height);
		
		// Depth of the pointed side; half the shorter side when no adjust value is set.
		float notch;
		// The first adjust value is scaled against that shorter side with 100000 as the full-scale
		// unit.
		if (this.element.segments != null && this.element.segments.items.size() > 0)
			notch = CellsCalculations.scaleListValue(this.element.segments.items, 0, l, 100000.0f);
		else
			notch = l * 0.5f;
			
		Path2 path = new Path2();		
		FloatPoint[] p0;
		switch (this.element.variant) 
		{
		case 1:
		case 2:
			// For bounds (0,0,200,100) with notch 50, the points are (0,0), (150,0), (200,50),
			// (150,100) and (0,100).
			p0 = new FloatPoint[5];
			p0[0] = new FloatPoint(left, top);
			p0[1] = new FloatPoint(left + width - notch, top);
			p0[2] = new FloatPoint(left + width, top + height * 0.5f);
			p0[3] = new FloatPoint(left + width - notch, top + height);
			p0[4] = new FloatPoint(left, top + height);
	    	path.addPolygon(p0);
			break;
		case 3:
		case 4:
			p0 = new FloatPoint[5];
			p0[0] = new FloatPoint(left + width, top);
			p0[1] = new FloatPoint(left + notch, top);
			p0[2] = new FloatPoint(left, top + height * 0.5f);
			p0[3] = new FloatPoint(left + notch, top + height);
			p0[4] = new FloatPoint(left + width, top + height);
	    	// Closes the left-pointing outline explicitly by adding a segment from the last point
	    	// back to the first.
	    	path.addSegment(p0[0], p0[1]);
	    	path.addSegment(p0[1], p0[2]);
	    	path.addSegment(p0[2], p0[3]);
	    	path.addSegment(p0[3], p0[4]);
	    	path.addSegment(p0[4], p0[0]);
			break;
		}
		
		return path;
	}
}
