/*
 * Builds a nine-point outline path inside the given bounds. Up to three adjustment values from
 * cell.transformMatrix set two horizontal offsets and one vertical offset. Built-in fractions of
 * the size fill in any that are absent, and the offsets are then combined into arm widths.
 * cell.zoom picks one of four orientations, which mirror the same point order horizontally or
 * vertically.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class NineGridShape extends BaseShape2
{
	@Override
	public  Path2 createMatrix(Bounds bounds)
	{
		float left = bounds.x;
		float top = bounds.y;
		float width = bounds.width;
		float height = bounds.height;
		float startXLeft;
		float centerXLeft;
		float startYTop;
		// Three values supply all offsets, two supply only the second and third, and one supplies
		// only the first; each is scaled against width or height together with 21600.
		if (cell.transformMatrix.items.size() == 3)
		{
			startXLeft = CellsCalculations.scaleGroupRatio(((Attribute2)cell.transformMatrix.items.get(0)).value,
					21600.0F, width);
			centerXLeft = CellsCalculations.scaleDivideGroup(((Attribute2)cell.transformMatrix.items.get(1)).value,
					width, 21600.0F);
			startYTop = CellsCalculations.scaleDivideGroup(((Attribute2)cell.transformMatrix.items.get(2)).value,
					height, 21600.0F);
		}
		else if (cell.transformMatrix.items.size() == 2)
		{
			startXLeft = 0.41351852F * width;
			centerXLeft = CellsCalculations.scaleDivideGroup(((Attribute2)cell.transformMatrix.items.get(0)).value,
					width, 21600.0F);
			startYTop = CellsCalculations.scaleDivideGroup(((Attribute2)cell.transformMatrix.items.get(1)).value,
					height, 21600.0F);
		}
		else if (cell.transformMatrix.items.size() == 1)
		{
			startXLeft = CellsCalculations.scaleGroupRatio(((Attribute2)cell.transformMatrix.items.get(0)).value,
					21600.0F, width);
			centerXLeft = 0.8565278F * width;
			startYTop = 0.33185184F * height;
		}
		else
		{
			startXLeft = 0.41351852F * width;
			centerXLeft = 0.8565278F * width;
			startYTop = 0.33185184F * height;
		}

		// Worked with the defaults at width 100: startXLeft 41.35 and centerXLeft 85.65, so
		// startXRight 14.35, centerXRight 100 - 41.35 - 28.69 = 29.95, deltaA 14.98 and
		// startXCenter 29.32.
		float startXRight = width - centerXLeft;
		float centerXRight = width - startXLeft - 2.0F * startXRight;
		float deltaA = centerXRight / 2.0F;
		float startXCenter = startXRight + deltaA;
		Path2 path = new Path2();
		// targetX always works out equal to startXRight, since deltaA is added and then
		// subtracted.
		float targetX = startXCenter - deltaA;
		FloatPoint[] data = new FloatPoint[9];
		float midTopY;
		float bottomY;
		// Cases 1 and 4 start from the top edge, and cases 2 and 3 from the bottom. Cases 1 and 2
		// measure x from the right edge, while 3 and 4 measure it from the left. Any other zoom
		// leaves all nine points null.
		switch(cell.zoom)
		{
			case 1:
				midTopY = top + startYTop;
				data[0] = new FloatPoint(Calculations.subtractProductSum(startXCenter, 2.0F, width, left), midTopY);
				data[1] = new FloatPoint(left + (width - startXCenter), top);
				data[2] = new FloatPoint(left + width, midTopY);
				data[3] = new FloatPoint(left + (width - targetX), midTopY);
				bottomY = top + height;
				data[4] = new FloatPoint(left + (width - targetX), bottomY);
				data[5] = new FloatPoint(left, bottomY);
				// startYTop is reused as the y of points 6 and 7, offset from the bottom by
				// centerXRight, which is a width-derived length.
				startYTop = height - centerXRight + top;
				data[6] = new FloatPoint(left, startYTop);
				data[7] = new FloatPoint(left + (width - centerXRight - targetX), startYTop);
				data[8] = new FloatPoint(left + (width - centerXRight - targetX), midTopY);
				break;
			case 2:
				bottomY = top + height;
				midTopY = bottomY - startYTop;
				data[0] = new FloatPoint(Calculations.subtractProductSum(startXCenter, 2.0F, width, left), midTopY);
				data[1] = new FloatPoint(left + (width - startXCenter), bottomY);
				data[2] = new FloatPoint(left + width, midTopY);
				data[3] = new FloatPoint(left + (width - targetX), midTopY);
				data[4] = new FloatPoint(left + (width - targetX), top);
				data[5] = new FloatPoint(left, top);
				startYTop = top + centerXRight;
				data[6] = new FloatPoint(left, startYTop);
				data[7] = new FloatPoint(left + (width - centerXRight - targetX), startYTop);
				data[8] = new FloatPoint(left + (width - centerXRight - targetX), midTopY);
				break;
			case 3:
				bottomY = top + height;
				midTopY = bottomY - startYTop;
				// Here the first point's x is computed directly, where cases 1 and 2 call
				// subtractProductSum.
				data[0] = new FloatPoint(left + 2.0F * startXCenter, midTopY);
				data[1] = new FloatPoint(left + startXCenter, bottomY);
				data[2] = new FloatPoint(left, midTopY);
				data[3] = new FloatPoint(left + targetX, midTopY);
				data[4] = new FloatPoint(left + targetX, top);
				data[5] = new FloatPoint(left + width, top);
				startYTop = top + centerXRight;
				data[6] = new FloatPoint(left + width, startYTop);
				data[7] = new FloatPoint(left + centerXRight + targetX, startYTop);
				data[8] = new FloatPoint(left + centerXRight + targetX, midTopY);
				break;
			case 4:
				midTopY = top + startYTop;
				data[0] = new FloatPoint(left + 2.0F * startXCenter, midTopY);
				data[1] = new FloatPoint(left + startXCenter, top);
				data[2] = new FloatPoint(left, midTopY);
				data[3] = new FloatPoint(left + targetX, midTopY);
				bottomY = top + height;
				data[4] = new FloatPoint(left + targetX, bottomY);
				data[5] = new FloatPoint(left + width, bottomY);
				startYTop = bottomY - centerXRight;
				data[6] = new FloatPoint(left + width, startYTop);
				data[7] = new FloatPoint(left + centerXRight + targetX, startYTop);
				data[8] = new FloatPoint(left + centerXRight + targetX, midTopY);
		}

		path.setPoints(data);
		return path;
	}

	public NineGridShape(AbstractGraphicsContext graphicsList, float x, float y, ViewElement element)
	{
		super(graphicsList, x, y, element);
	}
}
