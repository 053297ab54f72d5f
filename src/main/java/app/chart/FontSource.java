/*
 * Draws a rectangle with up to four curved callout segments, plus the element's wrapped text.
 * createPath and drawCurrent both turn eight adjustment values into positions relative to the
 * element and find how far those positions reach past its left or top edge. They then shift the
 * rectangle right and down by that amount. The two methods must compute this shift identically, or
 * the text drifts away from its frame. The constructor mirrors the canvas for orientations 2 to 4.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

public class FontSource extends ElementRenderer {

	@Override
	public Path2 createPath(Bounds shapeBounds) {
		Path2 shapePath = new Path2();
		float startX = shapeBounds.x;
		float startY = shapeBounds.y;
		float width = shapeBounds.width;
		float height = shapeBounds.height;
		float adj1v;
		float adj2v;
		float adj3v;
		float adj4v;
		float adj5v;
		float adj6v;
		float adj7v;
		float adj8v;
		// Odd list indexes are scaled by the element width and even ones by its height, so each
		// list pair is read as a y value followed by an x value.
		if (element.segments != null && element.segments.items.size() > 0) {
			adj1v = CellsCalculations.divideListValue(element.segments.items, 1, 100000.0F) * element.width;
			adj2v = CellsCalculations.divideListValue(element.segments.items, 0, 100000.0F) * element.height;
			adj3v = CellsCalculations.divideListValue(element.segments.items, 3, 100000.0F) * element.width;
			adj4v = CellsCalculations.divideListValue(element.segments.items, 2, 100000.0F) * element.height;
			adj5v = CellsCalculations.divideListValue(element.segments.items, 5, 100000.0F) * element.width;
			adj6v = CellsCalculations.divideListValue(element.segments.items, 4, 100000.0F) * element.height;
			adj7v = CellsCalculations.divideListValue(element.segments.items, 7, 100000.0F) * element.width;
			adj8v = CellsCalculations.divideListValue(element.segments.items, 6, 100000.0F) * element.height;
		} else {
			// default adjustments are taken from the element's size, not the given bounds
			float elementWidth = element.width;
			float elementHeight = element.height;
			adj1v = -0.08333F * elementWidth;
			adj2v = 0.1875F * elementHeight;
			adj3v = -0.16667F * elementWidth;
			adj4v = adj2v;
			adj5v = adj3v;
			adj6v = 1.0F * elementHeight;
			adj7v = elementWidth * -0.08918F;
			adj8v = elementHeight * 1.12963F;
		}
		// Each chain keeps the smallest or largest of four values. With the defaults on a 120 by
		// 160 element, x values of about -10, -20, -20 and -10.7 give xMin -20 and xMax -10. Y
		// values 30, 30, 160 and about 180.74 give yMin 30 and yMax about 180.74.
		float xMin = adj1v > adj3v ? adj3v : adj1v;
		if (!(adj5v > xMin)) xMin = adj5v;
		if (!(adj7v > xMin)) xMin = adj7v;
		float xMax = adj1v < adj3v ? adj3v : adj1v;
		if (!(adj5v < xMax)) xMax = adj5v;
		if (!(adj7v < xMax)) xMax = adj7v;
		float yMin = adj2v > adj4v ? adj4v : adj2v;
		if (!(adj6v > yMin)) yMin = adj6v;
		if (!(adj8v > yMin)) yMin = adj8v;
		float yMax = adj2v < adj4v ? adj4v : adj2v;
		if (!(adj6v < yMax)) yMax = adj6v;
		if (!(adj8v < yMax)) yMax = adj8v;
		// how far the callout lines reach past each edge of the bounds
		float dx1 = xMin < 0.0F ? -xMin : 0.0F;
		// Continuing the example: dx1 is 20 because xMin is -20, dx2 is 0, dy1 is 0, and dy2 is
		// about 20.74 because yMax exceeds the height of 160.
		float dx2 = xMax > width ? xMax - width : 0.0F;
		float dy2 = yMax > height ? yMax - height : 0.0F;
		float dy1 = yMin < 0.0F ? -yMin : 0.0F;
		// Flipping mirrors each x value about the width, which turns an overflow on the right into
		// one on the left, so dx1 takes dx2. For example, xMax 130 on width 120 mirrors to -10,
		// which needs a shift of 10.
		if (element.flipHorizontal) {
			adj1v = -adj1v + width;
			adj3v = -adj3v + width;
			adj5v = -adj5v + width;
			adj7v = -adj7v + width;
			dx1 = dx2;
		}
		// The vertical flip mirrors each y value about the height in the same way, and the bottom
		// overflow dy2 becomes the top shift.
		if (element.flipVertical) {
			adj2v = -adj2v + height;
			adj4v = -adj4v + height;
			adj6v = -adj6v + height;
			adj8v = -adj8v + height;
			dy1 = dy2;
		}
		// The rectangle keeps its original width and height; only its corner moves by the
		// overflow.
		float left = startX + dx1;
		float top = startY + dy1;
		shapePath.moveTo(left, top);
		float right = width + left;
		shapePath.lineTo(right, top);
		float bottom = top + height;
		shapePath.lineTo(right, bottom);
		shapePath.lineTo(left, bottom);
		shapePath.close();
		// Adjustment points get the same shift as the rectangle, so both stay aligned. The second
		// and third quadTo calls use the previous segment's end as their control point, and a
		// close separates the segments.
		float x1 = adj1v + startX + dx1;
		float x2 = adj3v + startX + dx1;
		float y2 = adj4v + startY + dy1;
		shapePath.quadTo(x1, adj2v + startY + dy1, x2, y2);
		shapePath.close();
		float x3 = adj5v + startX + dx1;
		float y3 = adj6v + startY + dy1;
		shapePath.quadTo(x2, y2, x3, y3);
		shapePath.close();
		shapePath.quadTo(x3, y3, startX + adj7v + dx1, startY + adj8v + dy1);
		shapePath.close();
		// This last segment has both its control point and its end on the vertical line at x1,
		// running from the rectangle's top to its bottom.
		shapePath.quadTo(x1, startY + dy1, x1, startY + height + dy1);
		return shapePath;
	}

	/**
	 * Places the text in the same shifted rectangle that createPath draws, taking the defaults
	 * from the element's own width and height. Unlike createPath, it leaves the adjustment values
	 * unflipped, because only the shift is needed here.
	 */
	@Override
	public void drawCurrent() throws Exception {
		float x = element.x, y = element.y, width = element.width, height = element.height;
		float adj1v;
		float adj2v;
		float adj3v;
		float adj4v;
		float adj5v;
		float adj6v;
		float adj7v;
		float adj8v;
		if (element.segments != null && element.segments.items.size() > 0) {
			adj1v = CellsCalculations.divideListValue(element.segments.items, 1, 100000.0F) * element.width;
			adj2v = CellsCalculations.divideListValue(element.segments.items, 0, 100000.0F) * element.height;
			adj3v = CellsCalculations.divideListValue(element.segments.items, 3, 100000.0F) * element.width;
			adj4v = CellsCalculations.divideListValue(element.segments.items, 2, 100000.0F) * element.height;
			adj5v = CellsCalculations.divideListValue(element.segments.items, 5, 100000.0F) * element.width;
			adj6v = CellsCalculations.divideListValue(element.segments.items, 4, 100000.0F) * element.height;
			adj7v = CellsCalculations.divideListValue(element.segments.items, 7, 100000.0F) * element.width;
			adj8v = CellsCalculations.divideListValue(element.segments.items, 6, 100000.0F) * element.height;
		} else {
			adj1v = -0.08333F * width;
			adj2v = 0.1875F * height;
			adj3v = -0.16667F * width;
			adj4v = 0.1875F * height;
			adj5v = -0.16667F * width;
			adj6v = 1.0F * height;
			adj7v = -0.08918F * width;
			adj8v = 1.12963F * height;
		}
		float xMin = adj1v > adj3v ? adj3v : adj1v;
		if (!(adj5v > xMin)) xMin = adj5v;
		if (!(adj7v > xMin)) xMin = adj7v;
		float xMax = adj1v < adj3v ? adj3v : adj1v;
		if (!(adj5v < xMax)) xMax = adj5v;
		if (!(adj7v < xMax)) xMax = adj7v;
		float yMin = adj2v > adj4v ? adj4v : adj2v;
		if (!(adj6v > yMin)) yMin = adj6v;
		if (!(adj8v > yMin)) yMin = adj8v;
		float yMax = adj2v < adj4v ? adj4v : adj2v;
		if (!(adj6v < yMax)) yMax = adj6v;
		if (!(adj8v < yMax)) yMax = adj8v;
		// shift the text box by how far the callout lines reach past its edges
		float dx1 = xMin < 0.0F ? -xMin : 0.0F;
		float dx2 = xMax > width ? xMax - width : 0.0F;
		float dy2 = yMax > height ? yMax - height : 0.0F;
		float dy1 = yMin < 0.0F ? -yMin : 0.0F;
		if (element.flipHorizontal) {
			dx1 = dx2;
		}
		if (element.flipVertical) {
			dy1 = dy2;
		}
		// Inflating by a negative half line width pulls the text box inward when a line is drawn.
		Bounds bounds = new Bounds(x + dx1, y + dy1, width, height);
		if (!element.line.isNone())
			bounds.inflate(-(element.line.width / 2.0F), -(element.line.width / 2.0F));
		// A quarter of the font height comes off the left side for alignH 9 or 7 and off the right
		// side for 0 or 8; any other value keeps the full width.
		float vMarg = (LabelLayout.getQuarterHeight(element.font));
		switch (element.alignH) {
			case 9: case 7:
				bounds.x += vMarg;
				break;
			case 0: case 8:
				bounds.width -= vMarg;
				break;
		}
		// A text that is a single newline draws nothing; this check runs only after all the layout
		// work.
		if (element.text.equals("\n"))
			return;
		LabelLayout.drawWrappedText(canvas, element, bounds, element.text, element.strokeWidth, element.font, element.fillColor, element.alignH, element.alignV, element.textMode);
	}

	public FontSource(AbstractGraphicsContext canvas2, float dx, float dy, ViewElement en) throws Exception {
		super(canvas2, dx, dy, en);

		// mirror the canvas to match the element's orientation
		if (element.orientation == 2) {
			// Orientation 2 negates y and moves by the height, 3 negates both axes and moves by
			// both sizes, and 4 negates x and moves by the width. Each mirror therefore keeps the
			// element within its own size.
			Matrix2 m = new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, element.getSize().height);
			canvas.applyTransformAt(m, 0);
		} else if (element.orientation == 3) {
			Matrix2 m = new Matrix2(-1.0F, 0.0F, 0.0F, -1.0F, element.getSize().width, element.getSize().height);
			canvas.applyTransformAt(m, 0);
		} else if (element.orientation == 4) {
			Matrix2 m = new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, element.getSize().width, 0.0F);
			canvas.applyTransformAt(m, 0);
		}
	}
}
