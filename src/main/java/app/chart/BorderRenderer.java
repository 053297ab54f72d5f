/*
 * Renders an element as two thin vertical bars followed by an arrow, sized from the element's box
 * and its optional segment adjustments. It fills the shapes when a fill is set and strokes them
 * when a line is set.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.graphics.path.PathData;

/**
 * Draws two narrow bars followed by an arrow body pointing right.
 */
public class BorderRenderer extends ElementRenderer {

	@Override
	public void draw() throws Exception {
		float X0 = this.startX;
		float Y0 = this.startY;
		float width = element.width;
		float height = element.height;
		
		float min = Math.min(width, height);
		float blackRatio;
		float whiteRatio;
		
		// This path serves only as the region handed to createFillPaint; the visible shapes come
		// from the two bars and path2.
		Path2 path = new Path2();
		Path2 path1 = path;
		path1.lineTo(X0, Y0);
		path1 = path;
		path1.moveTo(X0 + width, Y0);
		path1 = path;
		path1.moveTo(X0 + width, Y0 + height);
		path1 = path;
		path1.moveTo(X0, Y0 + height);
		path1 = path;
		path1.close();

		Brush fill =
			LabelLayout.createFillPaint(element.fill, path);
		PageStyle pageStyle =
			LabelLayout.createDefaultStroke(element.line);

		// With no segment items, both the shaft thickness and the head length default to half the
		// shorter side. Otherwise items 0 and 1 are scaled against that side with 100000 as the
		// unit.
		if(element.segments == null ||
			element.segments.items.size() <= 0)
		{
			blackRatio = min * 0.5f;
			whiteRatio = min * 0.5f;
		} else {
			blackRatio = CellsCalculations.scaleListRatio(
				element.segments.items, 0, 100000, min);
			whiteRatio = CellsCalculations.scaleListValue(
				element.segments.items, 1, min, 100000);
		}

		// For a 200 by 100 box with no segments, min is 100 and both ratios are 50, so the head
		// starts at x2b 150, topY is 25 and the shaft height y2b is 50.
		float x2b = width - whiteRatio;
		float topY = (height - blackRatio) / 2;
		float y2b =	height - topY * 2;
		// With a shorter side of 100, the first bar is 3.333 wide at X0, the second is 6.065 wide
		// at X0 + 6.444, and the arrow body starts at X0 + 15.777.
		float barWidth = width > height ? height * 0.03333f: width * 0.03333f;
		float barWidth2 = width > height ? height * 0.06065f: width * 0.06065f;
		float shortSide = width > height ? height : width;
		float y2 = Y0 + topY;
		float x2 = shortSide * 0.06444f + X0;

		FloatPoint[] marks = new FloatPoint[7];
		int size = 0;
		marks[size++] = new FloatPoint(X0 + shortSide * 0.15777f, y2);
		marks[size++] = new FloatPoint(X0 + x2b, y2);
		marks[size++] = new FloatPoint(X0 + x2b, Y0);
		marks[size++] = new FloatPoint(X0 + width, Y0 + height / 2);
		marks[size++] = new FloatPoint(X0 + x2b, Y0 + height);
		marks[size++] = new FloatPoint(X0 + x2b, Y0 + height - topY);
		marks[size++] = new FloatPoint(X0 + shortSide * 0.15777f,
			Y0 + height - topY);

		Path2 path2 = new Path2();
		path2.addPoints(marks);

		//Pre-fill
		if(!element.fill.isEmpty()) {
			canvas.fillRectShape(null, fill, X0, y2, barWidth, y2b);
			canvas.fillRectShape(null, fill, x2, y2, barWidth2, y2b);
			canvas.drawShapeFromPath(null, fill, path2);
		}

		//Pre-border
		if(!element.line.isEmpty()) {
			canvas.fillRectWithMask(pageStyle, X0, y2, barWidth, y2b);
			canvas.fillRectWithMask(pageStyle, x2, y2, barWidth2, y2b);
			canvas.strokePath(pageStyle, path2);
		}

		super.drawCurrent();
	}

	public BorderRenderer(AbstractGraphicsContext canvas, float baseX, float baseY,
		ViewElement element) throws Exception
	{
		super(canvas, baseX, baseY, element);
	}

}
