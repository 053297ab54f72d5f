package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

/**
 * Quadrilateral with one edge slanted by 20% of the height. this.cell.zoom picks the corner;
 * any other value leaves all four points null.
 */
public class QuadShape extends BaseShape2
{
	@Override
	public Path2 createMatrix(Bounds bounds)
	{
		float x = bounds.x;
		float y = bounds.y;
		float w = bounds.width;
		float h = bounds.height;
		
		FloatPoint [] points = new FloatPoint[4];
		switch(this.cell.zoom)
		{	
			case 1:
				// Variant 1 lowers the top-left corner, variant 4 the top-right, and variants 2
				// and 3 raise a bottom corner.
				points[0] = new FloatPoint(x, y + h * 0.2f);
				points[1] = new FloatPoint(x + w, y);
				points[2] = new FloatPoint(x + w, y + h);
				points[3] = new FloatPoint(x, y + h);
				break;
				
			case 2:
				points[0] = new FloatPoint(x, y);
				points[1] = new FloatPoint(x + w, y);
				points[2] = new FloatPoint(x + w, y + h);
				points[3] = new FloatPoint(x, y + 0.8f * h);
				break;
				
			case 3:
				points[0] = new FloatPoint(x, y);
				points[1] = new FloatPoint(x + w, y);
				points[2] = new FloatPoint(x + w, y + 0.8f * h);
				points[3] = new FloatPoint(x, y + h);
				break;
				
			case 4:
				points[0] = new FloatPoint(x, y);
				points[1] = new FloatPoint(x + w, y + 0.2f * h);
				points[2] = new FloatPoint(x + w, y + h);
				points[3] = new FloatPoint(x, y + h);
				break;
		}
		return CellsCalculations.createFromArray(points);
	}
	
	@Override
	public void drawContent(Bounds bounds) throws Exception
	{
		float x = bounds.x;
		float y = bounds.y;
		float w = bounds.width;
		float h = bounds.height;
		
		// Content is kept out of the slanted strip; variants 1 and 4 slant at the top
		if (this.cell.zoom == 1 || this.cell.zoom == 4)
			y += h * 0.2f;
		
		// Content height is always 0.8h. For h = 50 it is 40 high, starting at y + 10 in variants
		// 1 and 4.
		super.drawContent(new Bounds(x, y, w, 0.8f * h));
	}
	
	public QuadShape(AbstractGraphicsContext g, float x, float y, ViewElement format)
	{
		super(g, x, y, format);
	}	
}
