/*
 * Draws an element as a filled rectangle with two stroked lines placed by four adjustment values,
 * then draws its content. The constructor mirrors the canvas according to element.spacing before
 * any drawing. draw and drawCurrent derive the same offsets, measure how far they reach beyond the
 * box, and shift the rectangle, the lines and the content by that overflow. draw ends by calling
 * drawCurrent.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.helpers.Calculations;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;

public class LayoutNode2 extends ElementRenderer {
	public LayoutNode2(AbstractGraphicsContext context, float x, float y,
			ViewElement style) throws Exception {
		super(context, x, y, style);
		// Spacing 3 mirrors both axes, 2 mirrors vertically and 4 horizontally. The translation
		// equals the element size, so the mirrored image covers the same area. Any other value
		// leaves the canvas as it is.
		switch (this.element.spacing) {
		case 3:
			this.canvas.applyTransformAt(new Matrix2(-1.0F, 0.0F, 0.0F, -1.0F,
						this.element.getSize().width, this.element.getSize().height), 0);
			break;
		case 2:
			this.canvas.applyTransformAt(new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F,
						this.element.getSize().height), 0);
			break;
		case 4:
			this.canvas.applyTransformAt(new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F,
						this.element.getSize().width, 0.0F), 0);
			break;
		}
	}

	@Override
	public void drawCurrent() throws Exception {
		float offsetSpacing;
		float offsetTextLeft;
		float line1Y;
		float line2Y;
		// cw and ch hold the element's position, and cx and cy its size.
		float cw = this.element.x, ch = this.element.y, cx = this.element.width, cy = this.element.height;
		if (this.element.segments != null && this.element.segments.items.size() > 0) {
			// Segment entries 1 and 3 are x offsets scaled by width, and entries 0 and 2 are y
			// offsets scaled by height, each divided by 100000 through divideListValue.
			offsetTextLeft = CellsCalculations.divideListValue(this.element.segments.items, 1, 100000.0F) * this.element.width;
			offsetSpacing = CellsCalculations.divideListValue(this.element.segments.items, 3, 100000.0F) * this.element.width;
			line1Y = CellsCalculations.divideListValue(this.element.segments.items, 0, 100000.0F) * this.element.height;
			line2Y = CellsCalculations.divideListValue(this.element.segments.items, 2, 100000.0F) * this.element.height;
		} else {
			// For a 120 by 80 element these defaults give x offsets -10 and -46 and y offsets 15
			// and 90.
			offsetTextLeft = -0.08333F * cx;
			offsetSpacing = -0.38333F * cx;
			line1Y = cy * 0.1875F;
			line2Y = cy * 1.125F;
		}
		float leftInset = (offsetTextLeft > offsetSpacing ? offsetSpacing : offsetTextLeft), rightInset = (offsetTextLeft < offsetSpacing ? offsetSpacing : offsetTextLeft);
		float topInset = (line1Y > line2Y ? line2Y : line1Y), bottomInset = (line1Y < line2Y ? line2Y : line1Y);
		// In the default 120 by 80 case the left overflow is 46 and the bottom overflow 10, with
		// top and right at 0.
		float fOverflowLeft = (leftInset < 0.0F ? -leftInset : 0.0F);
		float fOverflowRight = (rightInset > cx ? rightInset - cx : 0.0F);
		float fOverflowBottom = (bottomInset > cy ? bottomInset - cy : 0.0F);
		float fOverflowTop = (topInset < 0.0F ? -topInset : 0.0F);
		// The flip flags choose which side's overflow moves the content, so the unflipped default
		// draws at x + 46, y + 0.
		float dx = (this.element.flipHorizontal ? fOverflowRight : fOverflowLeft);
		float dy = (this.element.flipVertical ? fOverflowBottom : fOverflowTop);
		drawContent(new Bounds(cw + dx, ch + dy, cx, cy));
	}
	@Override
	public void draw() throws Exception {
		float offsetX2Distance;
		float offsetY2Distance;
		float offsetY1Distance;
		float offsetX1Distance;
		float cw = this.element.x, ch = this.element.y, cx = this.element.width, cy = this.element.height;
		// offsetY2Distance holds the width-scaled x of the first line's far end, and
		// offsetX2Distance its height-scaled y. The null and the empty branches give the same
		// defaults.
		if (this.element.segments != null) {
			if (this.element.segments.items.size() > 0) {
				offsetX1Distance = CellsCalculations.divideListValue(this.element.segments.items, 1, 100000.0F) * this.element.width;
				offsetY2Distance = CellsCalculations.divideListValue(this.element.segments.items, 3, 100000.0F) * this.element.width;
				offsetY1Distance = CellsCalculations.divideListValue(this.element.segments.items, 0, 100000.0F) * this.element.height;
				offsetX2Distance = CellsCalculations.divideListValue(this.element.segments.items, 2, 100000.0F) * this.element.height;
			} else {
				offsetY2Distance = -0.38333F * this.element.width;
				offsetX1Distance = -0.08333F * this.element.width;
				offsetX2Distance = 1.125F * this.element.height;
				offsetY1Distance = 0.1875F * this.element.height;
			}
		} else {
			offsetY2Distance = -0.38333F * cx;
			offsetX1Distance = -0.08333F * cx;
			offsetX2Distance = 1.125F * cy;
			offsetY1Distance = 0.1875F * cy;
		}
		float leftInset = (offsetX1Distance > offsetY2Distance ? offsetY2Distance : offsetX1Distance), rightInset = (offsetX1Distance < offsetY2Distance ? offsetY2Distance : offsetX1Distance);
		float topInset = (offsetY1Distance > offsetX2Distance ? offsetX2Distance : offsetY1Distance), bottomInset = (offsetY1Distance < offsetX2Distance ? offsetX2Distance : offsetY1Distance);
		float fOverflowLeft = (leftInset < 0.0F ? -leftInset : 0.0F);
		float fOverflowRight = (rightInset > cx ? rightInset - cx : 0.0F);
		float fOverflowBottom = (bottomInset > cy ? bottomInset - cy : 0.0F);
		float fOverflowTop = (topInset < 0.0F ? -topInset : 0.0F);
		// A horizontal flip mirrors the x offsets to size minus offset and takes the right
		// overflow. The y shift uses the bottom overflow only under a vertical flip and the top
		// overflow otherwise.
		if (this.element.flipHorizontal) {
			offsetX1Distance = -offsetX1Distance;
			offsetX1Distance += cx;
			offsetY2Distance = -offsetY2Distance;
			offsetY2Distance += cx;
			fOverflowLeft = fOverflowRight;
		}
		if (this.element.flipVertical) {
			offsetY1Distance = -offsetY1Distance;
			offsetY1Distance += cy;
			offsetX2Distance = -offsetX2Distance;
			offsetX2Distance += cy;
		} else {
			fOverflowBottom = fOverflowTop;
		}
		float shiftX = cw + fOverflowLeft;
		float shiftY = ch + fOverflowBottom;
		Path2 shape = new Path2();
		shape.moveTo(shiftX, shiftY);
		shape.lineTo(shiftX + cx, shiftY);
		shape.lineTo(shiftX + cx, shiftY + cy);
		shape.lineTo(shiftX, shiftY + cy);
		shape.close();
		// The fill paint is built from the rectangle, which is filled again as a separate path
		// only when the fill is not empty.
		Brush fill = LabelLayout.createFillPaint(this.element.fill, shape);
		PageStyle stroke = LabelLayout.createDefaultStroke(this.element.line);
		if (!this.element.fill.isEmpty()) {
			Path2 fillPath = new Path2();
			fillPath.moveTo(shiftX, shiftY);
			fillPath.lineTo(shiftX + cx, shiftY);
			fillPath.lineTo(shiftX + cx, shiftY + cy);
			fillPath.lineTo(shiftX, shiftY + cy);
			fillPath.close();
			this.canvas.drawShapeFromPath(null, fill, fillPath);
		}
		// The first line joins (x1, y1) to the far-end point; the second is vertical at x1 across
		// the full box height, and both take the rectangle's shift.
		this.canvas.strokeLine(stroke, cw + offsetX1Distance + fOverflowLeft, ch + offsetY1Distance + fOverflowBottom, cw + offsetY2Distance + fOverflowLeft, ch + offsetX2Distance + fOverflowBottom);
		this.canvas.strokeLine(stroke, cw + offsetX1Distance + fOverflowLeft, shiftY, cw + offsetX1Distance + fOverflowLeft, ch + cy + fOverflowBottom);
		drawCurrent();
	}
}
