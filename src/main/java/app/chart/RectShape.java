/*
 * Rectangle shape whose outline is the full bounds and whose content is drawn in the centered
 * half-size area.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class RectShape extends BaseShape2
{

	@Override
	public  Path2 createMatrix(Bounds bounds)
	{
		float left = bounds.x;
		float top = bounds.y;
		float width = bounds.width;
		float height = bounds.height;
		FloatPoint[] data = new FloatPoint[4];
		// Corners run from top-left to top-right, bottom-right and bottom-left, clockwise in
		// screen coordinates.
		data[0] = new FloatPoint(left, top);
		data[1] = new FloatPoint(left + width, top);
		data[2] = new FloatPoint(left + width, top + height);
		data[3] = new FloatPoint(left, top + height);

        return CellsCalculations.createFromArray(data);
	}

	@Override
	public void drawContent(Bounds bounds) throws Exception
	{
		float left = bounds.x;
		float width = bounds.width;
		float top = bounds.y;
		float height = bounds.height;
		// Insets a quarter of the size on each side, so bounds (0, 0, 100, 80) give content bounds
		// (25, 20, 50, 40), which are passed on to the base drawing.
		float offsetX = left + width / 4.0F;
		float offsetY = top + height / 4.0F;
		float adjustedWidth = width / 2.0F;
		float adjustedHeight = height / 2.0F;
		Bounds graphicsPath = new Bounds(offsetX, offsetY, adjustedWidth, adjustedHeight);
		super.drawContent(graphicsPath);
	}

	public RectShape(AbstractGraphicsContext graphicsList, float x, float y, ViewElement shape2)
	{
		super(graphicsList, x, y, shape2);
	}
}
